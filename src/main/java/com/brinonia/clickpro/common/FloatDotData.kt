/*
 * Immutable record describing one numbered action point, holding its type, flags, coordinates and
 * optional swipe waypoints.
 */
package com.brinonia.clickpro.common

/**
 * Start and end coordinates are always required; both flags default to false.
 */
data class FloatDotData(
    val actionId: String,
    val seq: Int,
    val actionType: ActionType,
    val isSwipe: Boolean,
    /** OCR_RECOGNIZE 动作是否已选定识别区域 */
    val isOcrRegion: Boolean = false,
    /** INPUT_TEXT 动作是否使用粘贴方式注入 */
    val isInputPaste: Boolean = false,
    val x: Int,
    val y: Int,
    val endX: Int,
    val endY: Int,
    /** 多段滑动中间点 */
    val swipeWaypoints: List<kotlin.Pair<Int, Int>> = emptyList()
)
