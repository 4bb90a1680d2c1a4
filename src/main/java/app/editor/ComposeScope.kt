package app.editor

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * What a DisposableEffect leaves behind. Kinds 0, 1 and 3 hold a lifecycle owner and the observer
 * the effect added to it, and remove that observer on dispose; kind 2 (an ad effect) holds
 * nothing to undo.
 */
class ComposeScope(private val kind: Int, private val owner: Any?, private val observer: Any?) : DisposableEffectResult {
    override fun dispose() {
        if (kind != 2) {
            (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
        }
    }
}
