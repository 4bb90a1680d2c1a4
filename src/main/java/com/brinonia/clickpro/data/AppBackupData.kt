/*
 * Groups scripts, string variables and condition rules into one backup, each defaulting to empty.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.common.ScriptItem

data class AppBackupData(
    val version: Int = 1,
    val scripts: List<ScriptItem> = emptyList(),
    val variables: Map<String, String> = emptyMap(),
    val conditions: List<ConditionRule> = emptyList()
)
