/*
 * Holds a script's playback options as one immutable value: looping, speed, random and variable
 * delays, a weekday schedule and a location trigger.
 */
package com.brinonia.clickpro.common

import app.script.EventKind
import app.script.ScriptUtils

/**
 * Every field has a default, so the no-argument constructor gives the starting settings and copy
 * changes single fields.
 */
data class ScriptPlaySettings(
    val loopCount: Int = 0,
    val loopInterval: Int = 1000,
    val speedMultiplier: Float = 1f,
    val randomDelay: Boolean = false,
    val randomDelayMax: Int = 50,
    val actionInterval: Int = 500,
    val variableInterval: Boolean = false,
    val variableIntervalMin: Int = 300,
    val variableIntervalMax: Int = 1000,
    val scheduleEnabled: Boolean = false,
    val scheduleHour: Int = 8,
    val scheduleMinute: Int = 0,
    val scheduleRepeatDaily: Boolean = true,
    val scheduleWeekdays: List<Int> = ScriptUtils.defaultWeekdays,
    val locationTriggerEnabled: Boolean = false,
    val locationTriggerMode: EventKind = EventKind.ENTER,
    val locationLatitude: Double = 0.0,
    val locationLongitude: Double = 0.0,
    val locationRadiusMeters: Int = 200,
    val locationLabel: String = "",
)
