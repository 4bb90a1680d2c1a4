/*
 * Turns each press into one gesture. It follows the first pointer down until every pointer is
 * released and records a path of points spaced at least touchSlop apart. It then classifies the
 * gesture by greatest distance from the start and by duration, and passes type, points and
 * duration to onGesture. detect loops forever, so it ends only when its coroutine is cancelled.
 */
package app.overlay

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.brinonia.clickpro.common.ActionType
import kotlin.math.sqrt

internal class TapGestureDetector(
    private val touchSlop: Float,
    private val swipeThreshold: Float,
    private val onGesture: (ActionType, List<Pair<Float, Float>>, Int) -> Unit,
) {

    // Declared as an extension so it may suspend inside the restricted pointer event scope
    suspend fun AwaitPointerEventScope.detect() {
        while (true) {
            // requireUnconsumed = false records presses even if another handler has already
            // consumed the down event.
            val down = awaitFirstDown(requireUnconsumed = false)
            val tapStart = System.currentTimeMillis()
            val startX = down.position.x
            val startY = down.position.y

            val points = mutableListOf<Pair<Float, Float>>(startX to startY)
            var currentX = startX
            var currentY = startY
            var lastPointX = startX
            var lastPointY = startY
            var maxDistance = 0f

            var event = awaitPointerEvent(PointerEventPass.Main)
            while (true) {
                // Only the first pointer's movement is tracked; other fingers only keep the loop
                // alive through the pressed check below.
                val change = event.changes.firstOrNull { it.id == down.id }
                if (change != null) {
                    currentX = change.position.x
                    currentY = change.position.y
                    val distFromStart = sqrt(
                        (currentX - startX).let { it * it } +
                                (currentY - startY).let { it * it },
                    )
                    if (distFromStart > maxDistance) maxDistance = distFromStart

                    val distFromLast = sqrt(
                        (currentX - lastPointX).let { it * it } +
                                (currentY - lastPointY).let { it * it },
                    )
                    // With touchSlop 8, a move 5 px from the last recorded point is skipped; a
                    // move 10 px away is recorded and becomes the new reference.
                    if (distFromLast >= touchSlop) {
                        points += currentX to currentY
                        lastPointX = currentX
                        lastPointY = currentY
                    }
                }

                if (!event.changes.any { it.pressed }) break
                event = awaitPointerEvent(PointerEventPass.Main)
            }

            // Appends the final position when the last movement was too small to be recorded, so
            // the path always ends where the pointer was released.
            val last = points.last()
            if (last.first != currentX || last.second != currentY) {
                points += currentX to currentY
            }

            val duration = (System.currentTimeMillis() - tapStart).toInt()
            // Distance takes precedence over duration. A 600 ms press that ever strayed beyond
            // swipeThreshold, even if it returned, is SWIPE; one that stayed within it is
            // LONG_PRESS; under 500 ms it is CLICK.
            val type = when {
                maxDistance > swipeThreshold -> ActionType.SWIPE
                duration >= 500 -> ActionType.LONG_PRESS
                else -> ActionType.CLICK
            }
            onGesture(type, points, duration)
        }
    }
}
