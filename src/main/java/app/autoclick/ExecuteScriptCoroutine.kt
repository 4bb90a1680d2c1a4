/*
 * Passes its five constructor values unchanged to LocalModelPlanner.runInference and returns that
 * call's result, keeping no other state.
 */
package app.autoclick

import android.content.Context
import ai.local.LocalModelPlanner

internal class ExecuteScriptCoroutine(
    private val context: Context,
    private val scriptPath: String,
    private val arg1: Int,
    private val arg2: Int,
    private val arg3: String
) {

    suspend fun invoke(): Result<String> =
        LocalModelPlanner.runInference(context, scriptPath, arg1, arg2, arg3)
}
