/*
 * Runs a local-model inference on the IO dispatcher and polls it every 150 ms, returning its
 * result when it finishes. A stop request cancels the inference and returns a failure with the
 * message "stopped". A status line is sent at most once while waiting.
 */
package app.autoclick

import android.content.Context
import ai.local.LocalModelPlanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class AiRecognitionLoop(
    private val isStopped: () -> Boolean,
    private val onStatus: ((String) -> Unit)?,
    private val context: Context,
    private val taskName: String,
    private val retryCount: Int,
    private val interval: Int,
    private val mode: String
) {

    suspend fun invoke(coroutineScope: CoroutineScope): Result<String> {
        val inference = coroutineScope.async(Dispatchers.IO) {
            // taskName, retryCount, interval and mode fill ExecuteScriptCoroutine's scriptPath,
            // arg1, arg2 and arg3, in that order.
            ExecuteScriptCoroutine(context, taskName, retryCount, interval, mode).invoke()
        }
        // The status is only announced when the model becomes ready while waiting
        var shownStatus = LocalModelPlanner.engine != null
        while (!inference.isCompleted && coroutineScope.isActive) {
            if (isStopped()) {
                inference.cancel()
                return Result.failure(IllegalStateException("stopped"))
            }
            if (!shownStatus && LocalModelPlanner.engine != null) {
                onStatus?.invoke("AI识别中…")
                shownStatus = true
            }
            delay(150)
        }
        // This is checked again because a stop can arrive after the last poll, and a finished
        // result is then discarded.
        if (isStopped()) {
            inference.cancel()
            return Result.failure(IllegalStateException("stopped"))
        }
        return inference.await()
    }
}
