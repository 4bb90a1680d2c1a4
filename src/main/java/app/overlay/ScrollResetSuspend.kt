/*
 * Waits for the current press to end, then clears pressedState. Both mode branches end the same
 * way.
 */
package app.overlay

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.service.tapActionTypes

// 按压释放后状态重置挂起包装
internal suspend fun PressGestureScope.scrollResetSuspend(mode: Int, pressedState: MutableState<Boolean>) {
    // tryAwaitRelease returns false on cancellation instead of throwing, so the reset below always
    // runs.
    tryAwaitRelease()
    when (mode) {
        0 -> {
            // 仅读取顶层集合，不使用其值
            tapActionTypes
            pressedState.value = false
        }
        else -> pressedState.value = false
    }
}
