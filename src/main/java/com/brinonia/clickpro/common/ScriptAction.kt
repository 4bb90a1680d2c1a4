/*
 * Holds one script step as an immutable value; only the id and the ActionType are required.
 */
package com.brinonia.clickpro.common

/**
 * Coordinates, keys, text, image and rule fields default to null, and delay and duration default
 * to zero.
 */
data class ScriptAction(
    val id: String,
    val type: ActionType,
    val x: Int? = null,
    val y: Int? = null,
    val endX: Int? = null,
    val endY: Int? = null,
    val delay: Int = 0,
    val duration: Int = 0,
    val outputKey: String? = null,
    val inputSourceKey: String? = null,
    val text: String? = null,
    val imageRef: String? = null,
    val swipePoints: List<SwipePathPoint>? = null,
    val ocrJumpRules: List<OcrJumpRule>? = null
)
