package com.brinonia.clickpro.data

/**
 * New rules start enabled unless enabled is passed as false.
 */
data class ConditionRule(
    val id: String,
    val name: String,
    val variableKey: String,
    val operator: String,
    val compareValue: String,
    val enabled: Boolean = true
)
