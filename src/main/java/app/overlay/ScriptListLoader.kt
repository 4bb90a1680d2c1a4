/*
 * Loads the script list on the IO dispatcher, publishes it to a Compose state, and keeps
 * loadingState true while the load runs.
 */
package app.overlay

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.ScriptStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the list on the IO dispatcher while flagging [loadingState]. */
class ScriptListLoader(
    val loadingState: MutableState<Boolean>,
    val appContext: Context,
    val scriptsSource: MutableState<List<Any?>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        loadingState.value = true
        val loaded = withContext(Dispatchers.IO) {
            ScriptStorage.getInstance(appContext).loadScripts()
        }
        // This runs after withContext resumes on the caller's context, so the new list is set
        // before loading turns false.
        scriptsSource.value = loaded
        loadingState.value = false
    }

}
