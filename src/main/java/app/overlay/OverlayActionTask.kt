package app.overlay

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.FloatDotData
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.AppBackupData
import com.brinonia.clickpro.data.ConditionRuleStorage
import com.brinonia.clickpro.data.GlobalVariableStore
import com.brinonia.clickpro.data.GsonProvider
import com.brinonia.clickpro.data.ScriptPrefs
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.service.saveSimpleLayout
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.clearFloatState
import com.brinonia.clickpro.ui.screens.resetAnimatedValue
import app.core.AccessibilityServiceHelper
import app.core.ScriptRunDispatcher
import app.script.ScriptUtils

/**
 * Each kind reads target, argument and host as different types, so a kind paired with the wrong
 * values fails with ClassCastException inside invoke.
 */
class OverlayActionTask(
    val target: Any?,
    val argument: Any?,
    val host: Any?,
    val kind: Int // selects the branch run by invoke()
) : Function0<Any?> {

    /**
     * Strings become argument and context becomes host, matching what kinds 6 and the default
     * branch cast them to.
     */
    constructor(context: Context, target: Any?, strings: SubPageStrings, kind: Int) :
        this(target, strings, context, kind)

    constructor(dot: FloatDotData, context: Context, scriptId: String) :
        this(dot, scriptId, context, 1)

    /**
     * The script id moves to target and extra to argument, matching kind 2's casts.
     */
    constructor(extra: String, scriptId: String, state: MutableState<*>) :
        this(scriptId, extra, state, 2)

    override fun invoke(): Any? {
        // Any kind outside 0 to 7, including negatives, runs the default share branch.
        when (kind) {
            0 -> {
                // runs the script from the overlay
                val storage = target as ScriptStorage
                val scriptId = argument as String
                val service = host as Context
                val script = storage.findScript(scriptId)
                // A missing script or one with no actions does nothing at all.
                if (script != null && script.actions.isNotEmpty()) {
                    FloatOverlayService.currentScriptId = script.id
                    storage.saveScript(script.copy(lastRunTime = System.currentTimeMillis()))
                    val settings = ScriptUtils.effectiveSettings(
                        script,
                        ScriptSettingsRepository.getInstance(service).loadGlobalSettings()
                    )
                    // A loop count of zero or below runs the script once.
                    val oneShot = settings.loopCount <= 0
                    OverlayController.hidePosition(service)
                    ScriptRunDispatcher.dispatchScript(service, script.id) { AccessibilityServiceHelper.updateScript(script.id, oneShot) }
                }
            }
            1 -> {
                // onAddAction
                val payload = argument as String
                val service = host as Context
                val data = target as FloatDotData
                service.startActivity(
                Intent(service, MainActivity::class.java).apply {
                    // NEW_TASK is required because host may be a non-Activity Context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("nav_add_action", payload)
                    putExtra("nav_action_id", data.actionId)
                }
            )
            }
            2 -> {
                // clears the selection and schedules the script start
                val scriptId = target as String
                val extra = argument as String
                val selectedScript = host as MutableState<Any?>
                selectedScript.value = null
                OverlayController.scheduleScriptStart(scriptId, extra)
            }
            3 -> {
                saveSimpleLayout(
                    target as ScriptPrefs,
                    argument as (Any?) -> Unit,
                    host as MutableState<Any?>,
                    false
                )
            }
            4 -> {
                // ocr target result
                val editingOcrRuleIndex = target as MutableIntState
                val indexValue = editingOcrRuleIndex.intValue
                val rules = argument as MutableState<List<OcrJumpRule>>
                // An out-of-range index skips the edit, but the index is still reset below.
                if (indexValue >= 0 && indexValue < rules.value.size) {
                    val current = rules.value.toMutableList()
                    val old = current[indexValue]
                    current[indexValue] = old.copy(targetActionId = (host as ScriptAction).id)
                    rules.value = current
                }

                editingOcrRuleIndex.intValue = -1

            }

            5 -> {
                (target as MutableIntState).intValue = -1
                clearFloatState(argument as MutableState<Float>)
                resetAnimatedValue(host as MutableState<Float>)
            }
            6 ->{
                // restores scripts, variables and conditions from the backup JSON
                val backupJson = target as MutableState<String?>
                val strings = argument as SubPageStrings
                val context = host as Context
                // Throws if nothing is pending. This is outside runCatching, so it never reaches
                // the failure toast.
                val json = backupJson.value!!
                val result = runCatching {
                    val backup = GsonProvider.gson.fromJson(json, AppBackupData::class.java)
                        ?: throw IllegalArgumentException("\u5907\u4efd\u6587\u4ef6\u683c\u5f0f\u65e0\u6548")
                    val storage = ScriptStorage.getInstance(context)
                    // Scripts are saved under the storage lock, variables and conditions are not.
                    // If a later save throws, earlier saves stay written.
                    synchronized(storage.lock) {
                        storage.saveAll(backup.scripts)
                    }
                    GlobalVariableStore.getInstance(context).saveVariables(backup.variables)
                    ConditionRuleStorage.getInstance(context).saveAll(backup.conditions)
                }
               result.onSuccess {
                  Toast.makeText(context, strings.restoreSuccess, Toast.LENGTH_SHORT).show()
                  // Cleared only on success, so after a failure the same JSON remains for another
                  // attempt.
                  backupJson.value = null
              }.onFailure { error ->
                  Toast.makeText(
                      context,
                      error.message ?: strings.readFailed,
                      Toast.LENGTH_SHORT
                  ).show()
              }
            }
            7 -> {
                val selectedKindIndex = target as Function2<Int, Int, Any?>?
                val index = argument as MutableIntState
                val i = host as MutableIntState
                // A null callback makes this kind a no-op.
                if (selectedKindIndex != null) {
                    selectedKindIndex(index.intValue, i.intValue)
                }

            }
            else -> {
                // shares all scripts as JSON text
                val scripts = (target as ScriptStorage).loadScripts()
                val context = host as Context
                val json = GsonProvider.gson.toJson(scripts)
                val title = (argument as SubPageStrings).exportAllTitle
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    putExtra(Intent.EXTRA_TEXT, json)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The chooser needs NEW_TASK too, since it is the intent actually started from
                // host.
                context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // Every branch returns Unit, so callers get no result or error status.
        return Unit
    }
}
