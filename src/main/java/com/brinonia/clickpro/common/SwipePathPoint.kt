/*
 * One swipe path point as integer x and y, both defaulting to zero.
 */
package com.brinonia.clickpro.common

data class SwipePathPoint(
    val x: Int = 0,
    val y: Int = 0,
)
