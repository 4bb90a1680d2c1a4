/*
 * Runs a drag detector that passes each step's pointer change and delta to onTap, and ignores drag
 * start, end and cancel.
 */
package app.overlay

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// 手势检测挂起包装
internal suspend fun PointerInputScope.tapGestureSuspend(onTap: TapGestureHandler) {
    detectDragGestures(onDrag = { change, dragAmount -> onTap(change, dragAmount) })
}
