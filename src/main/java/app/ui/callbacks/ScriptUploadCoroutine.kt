/*
 * Sends one script with the form's values to the market repository and reports the outcome in a
 * toast. Success calls onSuccess. A failure whose message contains a fixed marker text also calls
 * onLoginRequired. The auto-enable, public and image URL values are read from their states at the
 * moment execute runs.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.ui.localization.SubPageStrings
import kotlinx.coroutines.CoroutineScope

class ScriptUploadCoroutine(
    private val uploadRepository: MarketRepository,
    private val script: ScriptItem,
    private val timeout: Long,
    private val name: String,
    private val description: String,
    private val category: String,
    private val rate: Double,
    private val autoEnabledState: MutableState<Boolean>,
    private val publicState: MutableState<Boolean>,
    private val valueState: MutableState<String>,
    private val context: Context,
    private val strings: SubPageStrings,
    private val onSuccess: () -> Unit,
    private val onLoginRequired: (message: String) -> Unit,
    private val uploadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    public suspend fun execute() {
        // The rate, timeout, name, description and category are fixed at construction, unlike the
        // three state-backed values.
        uploadRepository.saveScriptItem(
            scriptVo = script, scriptId = timeout, scriptName = name,
            handle = description, scriptDesc = category,
            isPublic = autoEnabledState.value,
            coinPrice = rate, free2vip = publicState.value, logoUrl = valueState.value
        ).onSuccess {
          Toast.makeText(context, strings.uploadSuccessPending, Toast.LENGTH_SHORT).show()
          onSuccess()
        }.onFailure { throwable ->
          val message = throwable.message ?: strings.uploadFailedGeneric
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
          // Only a failure message containing the marker text calls onLoginRequired with "login";
          // any other failure just shows its toast.
          if (message.contains("登录")) onLoginRequired("login")
        }
        // Runs after either branch, so uploading ends on success and on failure alike.
        uploadingState.value = false
    }
}
