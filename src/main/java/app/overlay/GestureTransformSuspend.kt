/*
 * Wraps a drag detector around four callbacks and a flag: activeState is true from drag start
 * until the drag ends or is cancelled.
 */
package app.overlay

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// 拖动手势挂起包装
internal suspend fun PointerInputScope.gestureTransformSuspend(
    onStart: RootCheckCallback,
    activeState: MutableState<Boolean>,
    onMove: RootCheckCallback,
    onEnd: RootCheckCallback,
    onGesture: TapGestureHandler
) {
    // A normal end runs onMove and a cancel runs onEnd, as the code wires them; each drag step
    // goes to onGesture.
    detectDragGestures(
        onDragStart = {
            onStart()
            activeState.value = true
        },
        onDragEnd = {
            onMove()
            activeState.value = false
        },
        onDragCancel = {
            onEnd()
            activeState.value = false
        },
        onDrag = { change, dragAmount -> onGesture(change, dragAmount) }
    )
}
