package app.ui.callbacks

import androidx.compose.foundation.gestures.f1_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.L_2

/**
 * The second and third callbacks set pressedState, and onTap is forwarded unchanged as the first.
 */
suspend fun PointerPressHandler(
    onTap: () -> Unit,
    pressedState: MutableState<Boolean>,
    event: L_2
) {
    // The fourth gesture callback keeps its default value.
    f1_2.d(
        event,
        { onTap() },
        { pressedState.value = true },
        { pressedState.value = false }
    )
}
