/*
 * Starts a stored script on the accessibility service, running as a suspend function on the
 * service's scope. It bails out when the smart agent is active, when the script is missing or has
 * no actions, or when an image-recognition script lacks its local model file. If a different
 * script is running, that script is stopped first and polled until idle. Then the variable store
 * is cleared, the stop-after-run flag is set from force and the effective loop count, the run time
 * is saved and the script is handed to the service. Whatever the exit path, the pending script id
 * is released under the service lock.
 */
package app.autoclick

import ai.local.ModelDownloader2
import app.script.ScriptUtils
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The run coroutine that AccessibilityServiceHelper.updateScript launches on the service's scope.
 */
class ScriptRunCoroutine(
    private val service: AutoClickAccessibilityService,
    private val scriptId: String,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to the top-level function, so the object can be launched as a suspend lambda; the
     * scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = scriptRunCoroutine(service, scriptId, force)
}

internal suspend fun scriptRunCoroutine(service: AutoClickAccessibilityService, scriptId: String, force: Boolean) {
    try {
        if (!service.isSmartAgentRunning) {
            val scriptStorage = ScriptStorage.getInstance(service)
            var script = scriptStorage.findScript(scriptId)
            if (script == null || script.actions.isEmpty()) {
                return
            }

            if (script.actions.any { it.type == ActionType.LLM_RECOGNIZE_IMAGE }) {
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(120, unit)
                val unit2 = TimeUnit.MINUTES
                builder.readTimeout(60, unit2)
                builder.writeTimeout(10, unit2)
                builder.retryOnConnectionFailure(true)
                val client = builder.build()
                // Image-recognition scripts need a valid local model file; without it
                // ScriptLoadCoroutine shows its toast on Main and the script does not start.
                if (!ModelDownloader2.isModelFileValid(File(File(service.filesDir, "gemma"), "gemma-4-E2B-it.litertlm"))) {
                    withContext(Dispatchers.Main, ScriptLoadCoroutine(service, null) as suspend CoroutineScope.() -> Any?)
                    return
                }
            }

            if (service.running) {
                // The same script is already running, so it is left alone rather than restarted.
                if (scriptId == service.scriptId) {
                    return
                }
                service.stopExecution()
                // Wait up to 200 * 50 ms for the running script to stop
                var i = 0
                // After 200 polls (10 s in total) the loop gives up, and the new script is started
                // even if the old one still reports running.
                while (service.running && i < 200) {
                    delay(50)
                    i++
                }
            }
            service.variableStore.variables.clear()
            val settingsRepository = ScriptSettingsRepository.getInstance(service)
            val loadGlobalSettings = settingsRepository.loadGlobalSettings()
            val effectiveSettings = ScriptUtils.effectiveSettings(script, loadGlobalSettings)
            // True when force is set or the loop count is 0 or less; e.g. force false with
            // loopCount 3 gives false, while force true gives true.
            service.pendingStop = !(!force && effectiveSettings.loopCount > 0)
            if (service.pendingStop && !script.useGlobalSettings) {
                // Only per-script settings are rewritten here, and the modified copy is what gets
                // saved below.
                script = script.copy(settings = script.settings.copy(0))
            }
            script.lastRunTime = System.currentTimeMillis()
            scriptStorage.saveScript(script)
            AutoClickAccessibilityService.runScript(service, script, service.pendingStop)
        }
    } finally {
        // Runs on every exit, including early returns; pendingScriptId is cleared only if it still names
        // this script.
        synchronized(service.lock) {
            if (service.pendingScriptId == scriptId) {
                service.pendingScriptId = null
            }
        }
    }
}
