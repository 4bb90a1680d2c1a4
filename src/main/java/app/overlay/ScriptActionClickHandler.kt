/*
 * Bundles click handlers for several script-editing screens into one class. Every constructor
 * stores its arguments in the same six untyped fields and picks a branch, and invoke casts the
 * fields back per branch. The MutableState objects belong to the calling screen. Branches 0 and 1
 * form a pair: 0 opens the editor for an INPUT_TEXT action by filling states, and 1 writes the
 * edited lines back through ScreenActionLambda and closes the editor. The remaining branches save
 * a wait time, reset a form, save a renamed script, delete a script, log out, or add an
 * image-recognition action.
 */
package app.overlay

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.editor.IntervalInputState as TextInputState
import app.script.ScriptUtils
import app.ui.callbacks.ActionFieldMapper
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.FloatDotData
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.addCaptureAction

/** Click callback shared by several screens; [branch] selects the behaviour. */
class ScriptActionClickHandler private constructor(
    val branch: Int,
    val context: Any?,
    val actionId: Any?,
    val valueState: MutableState<Any?>,
    val textState: Any?,
    val callback: Any?,
    val item: Any?,
) : () -> Unit {

    /**
     * Branch 2. onDone lands in textState and the strings in callback, so invoke reads the toast
     * text from callback and calls textState after a successful update.
     */
    constructor(
        item: TextInputState,
        context: Context,
        scriptId: String,
        onDone: () -> Unit,
        valueState: MutableState<Any?>,
        strings: SubPageStrings,
    ) : this(2, context, scriptId, valueState, onDone, strings, item)

    /**
     * Branch 7, the else case. The storage goes to callback and the strings to item, while
     * valueState and textState are handed on to addCaptureAction.
     */
    constructor(
        context: Context,
        strings: SubPageStrings,
        storage: ScriptStorage,
        scriptId: String,
        valueState: MutableState<Any?>,
        textState: MutableState<Any?>,
    ) : this(7, context, scriptId, valueState, textState, storage, strings)

    /**
     * The caller picks the branch, and each parameter lands in the field of the same name.
     * Branches 5 and 6 need callback to be a function.
     */
    constructor(
        context: Context,
        item: Any?,
        actionId: Any?,
        callback: () -> Unit,
        valueState: MutableState<Any?>,
        textState: MutableState<Any?>,
        branch: Int,
    ) : this(branch, context, actionId, valueState, textState, callback, item)

    /**
     * Branch 1. linesState goes to callback and onDone to item. Together with textState, these
     * fill the tertiary and secondary slots that ScreenActionLambda branch 0 reads.
     */
    constructor(
        context: Context,
        scriptId: String,
        onDone: () -> Unit,
        valueState: MutableState<Any?>,
        textState: MutableState<Any?>,
        linesState: MutableState<Any?>,
    ) : this(1, context, scriptId, valueState, textState, linesState, onDone)

    /**
     * Branch 3 only assigns these six states, so the field each parameter lands in decides which
     * default value it receives.
     */
    constructor(
        valueState: MutableState<Any?>,
        textState: MutableState<Any?>,
        callback: MutableState<Any?>,
        item: MutableState<Any?>,
        context: MutableState<Any?>,
        actionId: MutableState<Any?>,
    ) : this(3, context, actionId, valueState, textState, callback, item)

    /**
     * Same as the earlier generic constructor, except callback is a MutableState, as branches 0
     * and 4 require.
     */
    constructor(
        item: Any?,
        context: Any?,
        actionId: Any?,
        valueState: MutableState<Any?>,
        textState: MutableState<Any?>,
        callback: MutableState<Any?>,
        branch: Int,
    ) : this(branch, context, actionId, valueState, textState, callback, item)

    override fun invoke() {
        when (branch) {
            0 -> {
                val targetId = (item as FloatDotData).actionId
                val script = ScriptStorage.getInstance(context as Context).findScript(actionId as String)
                val action = script?.actions?.find { it.id == targetId }
                // State changes only when the action exists and its type is INPUT_TEXT. textState
                // becomes true when the action already has non-blank text.
                if (action != null && action.type == ActionType.INPUT_TEXT) {
                    valueState.value = targetId
                    (textState as MutableState<Any?>).value = !action.text.isNullOrBlank()
                    // If splitting yields no lines, the list gets one empty entry so the editor
                    // still has a row to show.
                    val lines = ScriptUtils.splitList(action.text)
                    (callback as MutableState<Any?>).value = lines.ifEmpty { listOf("") }
                }
            }
            1 -> {
                // valueState holds the id of the action being edited. When it is null, no editor
                // is open and the click does nothing.
                val y = valueState.value as String?
                if (y != null) {
                    ScriptStorage.getInstance(context as Context)
                        .updateActions(actionId as String, ScreenActionLambda(y, textState, callback, 0) as (List<ScriptAction>) -> List<ScriptAction>)
                    // The id is cleared only after the update, which closes the editor, and then
                    // the finishing callback stored in item runs.
                    valueState.value = null
                    (item as () -> Unit).invoke()
                }
            }
            2 -> {
                val value = valueState.value as String?
                if (value != null) {
                    // parseSeconds returns null for input it rejects. In that case only a toast
                    // appears and valueState keeps its id, so the editor stays open.
                    val seconds = (item as TextInputState).parseSeconds(70000, true)
                    if (seconds == null) {
                        Toast.makeText(
                            context as Context,
                            (callback as SubPageStrings).fillWaitAfterExec,
                            Toast.LENGTH_SHORT,
                        ).show()
                    } else {
                        ScriptStorage.getInstance(context as Context).updateActions(
                            actionId as String,
                            ActionFieldMapper(seconds, 2, value),
                        )
                        valueState.value = null
                        (textState as () -> Unit).invoke()
                    }
                }
            }
            // Resets six form states. Through the branch-3 constructor, the state passed as item
            // receives "contains" and the one passed as actionId receives true.
            3 -> {
                valueState.value = null
                (textState as MutableState<Any?>).value = ""
                (callback as MutableState<Any?>).value = ""
                (item as MutableState<Any?>).value = "contains"
                (context as MutableState<Any?>).value = ""
                (actionId as MutableState<Any?>).value = true
            }
            4 -> {
                // The name is trimmed before the check, so a value such as "  " counts as empty
                // and nothing is saved. textState and callback are reset either way.
                val name = (valueState.value as String).trim()
                if (name.isNotEmpty()) {
                    (item as ScriptStorage).saveScript((context as ScriptItem).copy(name = name))
                    (actionId as () -> Unit).invoke()
                }
                (textState as MutableState<Any?>).value = false
                (callback as MutableState<Any?>).value = null
            }
            5 -> {
                // Scheduled tasks are handled before trigger tasks, and all task cancels happen
                // before the script is removed.
                TaskScheduler.getInstance()
                val script = item as ScriptItem
                val appContext = context as Context
                TaskScheduler.cancelTask(appContext, script.id)
                LocationTriggerHelper.cancel(appContext, script.id)
                (actionId as ScriptStorage).removeScript(script.id)
                (callback as () -> Unit).invoke()
                // Once the script is removed and callback has run, the two states are reset last.
                valueState.value = false
                (textState as MutableState<Any?>).value = null
            }
            6 -> {
                // The login is cleared and the overlay stopped before any UI state changes. The
                // callbacks run last, the one in actionId before the one in callback.
                AuthStorage.clearLogin()
                FloatOverlayService.stopOverlay()
                valueState.value = false
                (textState as MutableState<Any?>).value = false
                val loggedOut = (item as AppStrings).loggedOut
                Toast.makeText(context as Context, loggedOut, Toast.LENGTH_SHORT).show()
                (actionId as () -> Unit).invoke()
                (callback as () -> Unit).invoke()
            }
            else -> {
                // Build.VERSION_CODES.R is Android 11 (API 30). Older devices only get a toast,
                // and no action is added.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    Toast.makeText(
                        context as Context,
                        (item as SubPageStrings).aiNeedsAndroid11Toast,
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    addCaptureAction(
                        context as Context,
                        callback as ScriptStorage,
                        actionId as String,
                        valueState,
                        textState as MutableState<Any?>,
                        ActionType.LLM_RECOGNIZE_IMAGE,
                    )
                }
            }
        }
    }

}
