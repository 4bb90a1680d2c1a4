/*
 * Shows a picked logo image as a local preview, then uploads it. On success the returned path goes
 * into logoUrlState and is saved as this script's draft icon. On failure the preview is cleared.
 * Either way a toast reports the result and uploadingState is reset.
 */
package app.ui.callbacks

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import com.brinonia.clickpro.data.StorageProvider
import com.brinonia.clickpro.data.UploadDraftStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoUploadCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val logoState: MutableState<ImageBitmap?>,
    private val uploadPreferences: UploadDraftStorage,
    private val scriptId: String,
    private val logoUrlState: MutableState<String?>,
    private val errorState: MutableState<Uri?>,
    private val uploadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    public suspend fun execute() {
        // The preview is decoded with BitmapLoader on Dispatchers.IO before the upload starts.
        @Suppress("UNCHECKED_CAST")
        logoState.value = withContext(
          Dispatchers.IO, BitmapLoader(context, uri, null) as suspend CoroutineScope.() -> ImageBitmap?
        )
        StorageProvider.uploadLogo(context, uri).fold(
          onSuccess = { path ->
            logoUrlState.value = path
            uploadPreferences.saveIconUrl(scriptId, path)
            Toast.makeText(context, "Logo 上传成功", Toast.LENGTH_SHORT).show()
          },
          onFailure = { throwable ->
            errorState.value = null
            logoState.value = null
            Toast.makeText(
              context, throwable.message ?: "Logo 上传失败", Toast.LENGTH_SHORT
            ).show()
          }
        )
        // Runs after both fold branches, so the uploading flag is cleared whatever the upload
        // result.
        uploadingState.value = false
    }
}
