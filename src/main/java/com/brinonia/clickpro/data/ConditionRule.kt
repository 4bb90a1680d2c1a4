package com.brinonia.clickpro.data

import app.script.ScriptUtils

/**
 * New rules start enabled unless enabled is passed as false, and get a new unique id unless one
 * is passed.
 */
data class ConditionRule(
    val id: String = ScriptUtils.generateUniqueId(),
    val name: String,
    val variableKey: String,
    val operator: String,
    val compareValue: String,
    val enabled: Boolean = true
)
