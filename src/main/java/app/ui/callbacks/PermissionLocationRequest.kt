package app.ui.callbacks

import ai.local.LocalModelPlanner
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.assistant.AssistantSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The smart assistant's Load button: loads the on-device engine, publishes whether it loaded and
 * tells the user so; the loading flag is cleared however the load ends.
 */
class PermissionLocationRequest(
    private val context: Context,
    private val strings: AssistantSettings,
    private val engineLoaded: MutableState<Boolean>,
    private val loadingEngine: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val loaded = LocalModelPlanner.initEngine(context).isSuccess
            engineLoaded.value = loaded
            Toast.makeText(context, if (loaded) strings.statusInitialized else strings.statusError, Toast.LENGTH_SHORT).show()
        } finally {
            loadingEngine.value = false
        }
    }
}
