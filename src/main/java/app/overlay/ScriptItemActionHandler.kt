/*
 * Groups click handlers for script list and overlay screens into one class. Constructors store
 * four untyped fields plus a branch number, and invoke casts the fields back per branch.
 * visibleState is the state each branch reads or writes first. Depending on the branch, a handler
 * marks a tap action for editing, saves the overlay layout, copies a script's name into edit
 * state, opens a script in the floating overlay, runs a script, or resets a form.
 */
package app.overlay

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ads.AdResultHandler
import app.ads.RewardAdState
import app.core.ScriptRunDispatcher
import app.core.ThemeInitializer
import app.script.ScriptUtils
import app.ads.AdResult
import app.core.AccessibilityServiceHelper
import app.ui.callbacks.FloatOverlayToggleAction
import com.brinonia.clickpro.common.FloatDotData
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptPrefs
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.service.tapActionTypes
import com.brinonia.clickpro.service.saveSimpleLayout
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.minimizeToOverlay
import com.brinonia.clickpro.ui.screens.setMenuVisible

/** Click callback shared by several screens; [branch] selects the behaviour. */
class ScriptItemActionHandler private constructor(
    val branch: Int,
    val context: Any?,
    val visibleState: MutableState<Any?>,
    val target: Any?,
    val text: Any?,
) : () -> Unit {

    /**
     * The caller picks the branch, and each parameter lands in the field of the same name.
     */
    constructor(
        context: Context,
        target: Any?,
        text: Any?,
        visibleState: MutableState<Any?>,
        branch: Int,
    ) : this(branch, context, visibleState, target, text)

    /**
     * Branch 5, the else case, which resets all four states.
     */
    constructor(
        visibleState: MutableState<Any?>,
        target: MutableState<Any?>,
        context: MutableState<Any?>,
        text: MutableState<Any?>,
    ) : this(5, context, visibleState, target, text)

    /**
     * Branch 2. target is the ScriptItem whose name is copied into the context state.
     */
    constructor(
        target: ScriptItem,
        visibleState: MutableState<Any?>,
        context: MutableState<Any?>,
        text: MutableState<Any?>,
    ) : this(2, context, visibleState, target, text)

    constructor(
        target: Any?,
        context: Context,
        text: String,
        visibleState: MutableState<Any?>,
        branch: Int,
    ) : this(branch, context, visibleState, target, text)

    override fun invoke() {
        when (branch) {
            0 -> {
                val actionId = (target as FloatDotData).actionId
                val script = ScriptStorage.getInstance(context as Context).findScript(text as String)
                if (script != null) {
                    val action = script.actions?.find { it.id == actionId }
                    // Only an existing action whose type is in tapActionTypes sets visibleState to
                    // its id. In every other case visibleState keeps its value.
                    if (action != null && action.type in tapActionTypes) {
                        visibleState.value = actionId
                    }
                }
            }
            // Branch 1 saves the overlay's simple layout (the callback in text hears of it), then
            // confirms it with a toast.
            1 -> {
                saveSimpleLayout(
                    target as ScriptPrefs,
                    text as (Any?) -> Unit,
                    visibleState,
                    true,
                )
                Toast.makeText(
                    context as Context,
                    ThemeInitializer.current().appliedToast,
                    Toast.LENGTH_SHORT,
                ).show()
            }
            2 -> {
                // The menu is hidden first, then the name is copied and the text flag is set to
                // true.
                setMenuVisible(visibleState, false)
                (context as MutableState<Any?>).value = (target as ScriptItem).name
                (text as MutableState<Any?>).value = true
            }
            3 -> {
                val appContext = context as Context
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    Toast.makeText(
                        appContext,
                        (target as SubPageStrings).imageNeedsAndroid11Toast,
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    val scriptId = text as String
                    // If the overlay is not running, a toggle action is built. If it is running,
                    // the script is shown in the overlay directly.
                    if (!FloatOverlayService.isRunning()) {
                        val toggle = FloatOverlayToggleAction(scriptId, visibleState, appContext)
                        // Run at once if the overlay is up by now, otherwise go through the request first.
                        if (FloatOverlayService.isRunning()) {
                            toggle.invoke()
                        } else {
                            // The toggle is wrapped in AdResultHandler kind 0 and passed as
                            // RewardAdState's result callback.
                            RewardAdState.show(appContext, true, AdResultHandler(toggle, 0) as (AdResult) -> Unit)
                        }
                    } else {
                        // currentScriptId is set before showScript. The app is minimized to the
                        // overlay only when visibleState holds false.
                        FloatOverlayService.currentScriptId = scriptId
                        FloatOverlayService.showScript(scriptId, null)
                        if (!(visibleState.value as Boolean)) {
                            minimizeToOverlay(appContext, scriptId)
                        }
                    }
                }
            }
            4 -> {
                (visibleState.value as ScriptItem?)?.let { item ->
                    if (item.actions.isNotEmpty()) {
                        // visibleState holds the selected script; null or a script with no actions
                        // does nothing. The lastRunTime stamp is saved before dispatch.
                        val updated = item.copy(lastRunTime = System.currentTimeMillis())
                        (target as ScriptStorage).saveScript(updated)
                        val appContext = context as Context
                        // The item's settings are merged with the global settings once, at click
                        // time, and the dispatch lambda captures the result.
                        val playSettings = ScriptUtils.effectiveSettings(
                            item,
                            ScriptSettingsRepository.getInstance(appContext).loadGlobalSettings(),
                        )
                        val scriptId = text as String
                        ScriptRunDispatcher.dispatchScript(
                            appContext,
                            scriptId,
                            // Hands the script to the service (ActionThunk kind 12); a loop count
                            // of 0 or less starts it without a limit.
                            { AccessibilityServiceHelper.updateScript(scriptId, playSettings.loopCount <= 0) },
                        )
                    }
                }
            }
            else -> {
                // visibleState becomes null, target and context become "", and text becomes true.
                visibleState.value = null
                (target as MutableState<Any?>).value = ""
                (context as MutableState<Any?>).value = ""
                (text as MutableState<Any?>).value = true
            }
        }
    }

}
