/*
 * Pairs match text and an operator, defaulting to contains, with a target action id.
 */
package com.brinonia.clickpro.common

data class OcrJumpRule(
    val matchText: String = "",
    val operator: String = "contains",
    val targetActionId: String = ""
)
