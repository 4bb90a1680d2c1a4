/*
 * Supplies a pointer-input block that installs a tap detector handling only long presses, which
 * are passed to an AdResultHandler built around onPress.
 */
package app.overlay

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ads.AdResultHandler

/** Pointer input block that runs [onPress] on a long press. */
class PressGestureCoroutine(
    val onPress: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // detectTapGestures keeps looping over gestures until the pointer-input scope is
        // cancelled.
        pointerInputScope.detectTapGestures(onLongPress = AdResultHandler(onPress, 1) as (Offset) -> Unit)
    }

}
