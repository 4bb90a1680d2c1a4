/*
 * Attaches tap detection with positional callbacks for double tap, long press and press. onTap
 * runs on a double tap, a long press sets pressedState true, and each new press resets it to
 * false.
 */
package app.ui.callbacks

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerPressHandler(
    onTap: () -> Unit,
    pressedState: MutableState<Boolean>,
    event: PointerInputScope
) {
    // The fourth gesture callback keeps its default value.
    event.detectTapGestures(
        { onTap() },
        { pressedState.value = true },
        { pressedState.value = false }
    )
}
