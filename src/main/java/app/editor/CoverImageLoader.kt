package app.editor

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCoverImage(
    path: String?,
    state: MutableState<ImageBitmap?>,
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

/** The image file at this path, decoded for display; null when it cannot be read. */
private fun String.landscapePreview(): ImageBitmap? = BitmapFactory.decodeFile(this)?.asImageBitmap()
