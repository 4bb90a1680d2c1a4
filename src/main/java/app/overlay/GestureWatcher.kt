/*
 * Runs a TapGestureDetector's endless detection loop inside the given pointer-input scope, passing
 * its slop, swipe threshold and callback through; watch suspends until that coroutine is
 * cancelled.
 */
package app.overlay

import androidx.compose.ui.input.pointer.PointerInputScope
import com.brinonia.clickpro.common.ActionType

internal class GestureWatcher(
    private val touchSlop: Float,
    private val swipeThreshold: Float,
    private val onGesture: (ActionType, List<Pair<Float, Float>>, Int) -> Unit,
) {

    suspend fun watch(pointerInput: PointerInputScope) {
        pointerInput.awaitPointerEventScope {
            with(TapGestureDetector(touchSlop, swipeThreshold, onGesture)) { detect() }
        }
    }
}
