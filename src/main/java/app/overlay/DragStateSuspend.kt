/*
 * Runs a drag-gesture loop that consumes each pointer change and adds the drag delta to the X and
 * Y offset states.
 */
package app.overlay

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

// 拖动状态挂起包装
internal suspend fun PointerInputScope.dragStateSuspend(
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    scaleFactor: MutableFloatState,
    rotationAngle: MutableFloatState
) {
    // The deltas are added to whatever the offsets already hold, so each new drag continues from
    // the last position.
    detectDragGestures(onDrag = { change, dragAmount ->
        change.consume()
        offsetX.floatValue += dragAmount.x
        offsetY.floatValue += dragAmount.y
    })
}
