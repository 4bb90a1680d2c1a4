package app.editor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import z.A_2

internal suspend fun loadCoverImage(
    path: String?,
    state: MutableState<A_2?>,
) {
    // Cleared first so a stale image never shows while loading or for null.
    state.value = null
    if (path == null) {
        return
    }
    state.value = withContext(Dispatchers.IO) {
        path.landscapePreview()
    }
}
