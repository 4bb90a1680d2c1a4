/*
 * Schedules a script at an hour and minute; only reminderId and lastRunDate are var, so they can
 * change after construction.
 */
package com.brinonia.clickpro.common

data class ScheduledTask(
    val id: String,
    val scriptId: String,
    val scriptName: String,
    val hour: Int,
    val minute: Int,
    val repeatDaily: Boolean,
    val weekdays: List<Int> = emptyList(),
    val enabled: Boolean,
    var reminderId: Int = -1,
    var lastRunDate: String = ""
)
