/*
 * Detects taps: a double tap runs onTap and a long press sets pressedState. Every press clears
 * pressedState again once the pointer lifts or the press is cancelled.
 */
package app.overlay

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// 手势点按检测挂起包装
internal suspend fun PointerInputScope.pointerTapSuspend(
    onTap: RootCheckCallback,
    pressedState: MutableState<Boolean>
) {
    detectTapGestures(
        onDoubleTap = {
            onTap()
        },
        onLongPress = {
            pressedState.value = true
        },
        onPress = { scrollResetSuspend(0, pressedState) }
    )
}
