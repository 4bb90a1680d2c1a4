/*
 * Wraps drag detection so that pressedState is true from drag start until the drag ends or is
 * cancelled, and forwards each phase to the caller's callbacks.
 */
package app.ui.callbacks

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange

suspend fun DragGestureHandler(
    event: PointerInputScope,
    onDown: () -> Unit,
    pressedState: MutableState<Boolean>,
    onMove: () -> Unit,
    onUp: () -> Unit,
    gestureHandler: (PointerInputChange, Offset) -> Unit
) {
    // The lambdas are positional: drag start, drag end, drag cancel, then each drag movement. So
    // onMove runs when the drag ends and onUp when it is cancelled.
    event.detectDragGestures(
        {
            pressedState.value = true
            onDown()
        },
        {
            pressedState.value = false
            onMove()
        },
        {
            pressedState.value = false
            onUp()
        },
        { change, dragAmount -> gestureHandler(change, dragAmount) }
    )
}
