/*
 * Fills the action editor's Compose states from one stored script action. When enabled, run reads
 * the action by script id and name on the IO dispatcher and copies its fields into the
 * MutableState holders passed to the constructor. For app actions it also loads a display label on
 * IO. loadingState is false while this runs and true once it ends; when disabled, only the delay
 * is seeded.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.editor.IntervalInputState
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.screens.suspendBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 动作编辑页初始化：加载已有动作并填充各编辑状态。 */
internal class ActionEditorLoadJob(
    private val enabled: Boolean,
    private val delayer: IntervalInputState,
    private val initialDelay: Int,
    private val loadingState: MutableState<Boolean>,
    private val storage: ScriptStorage,
    private val scriptId: String,
    private val scriptName: String,
    private val typeState: MutableState<ActionType>,
    private val xState: MutableState<String>,
    private val yState: MutableState<String>,
    private val endXState: MutableState<String>,
    private val endYState: MutableState<String>,
    private val durationState: MutableState<String>,
    private val outputKeyState: MutableState<String>,
    private val textState: MutableState<String>,
    private val inputSourceState: MutableState<String>,
    private val textLinesState: MutableState<List<String>>,
    private val hasTextState: MutableState<Boolean>,
    private val imageRefState: MutableState<String?>,
    private val swipePathState: MutableState<List<Pair<Int, Int>>>,
    private val ocrRulesState: MutableState<List<OcrJumpRule>>,
    private val appNameState: MutableState<String>,
    private val context: Context,
    private val appTextState: MutableState<String>
) {

    suspend fun run() {
        if (!enabled) {
            // Disabled path: nothing is read from storage, and the delay input just starts at
            // initialDelay seconds.
            delayer.setSeconds(initialDelay)
            loadingState.value = true
            return
        }
        loadingState.value = false
        // A null result skips every assignment below, so the states keep the values they already
        // had.
        val action = withContext(Dispatchers.IO, suspendBlock<ScriptAction?>(FindScriptActionSuspend(storage, scriptId, scriptName, null)))
        action?.let {
            typeState.value = it.type
            // Missing coordinates fall back to fixed defaults: a null start gives 540 and 960, and
            // a null end gives 540 and 600.
            xState.value = (it.x ?: 540).toString()
            yState.value = (it.y ?: 960).toString()
            endXState.value = (it.endX ?: 540).toString()
            endYState.value = (it.endY ?: 600).toString()
            // Negative delays are clamped, so a stored delay of -3 shows as 0 seconds.
            delayer.setSeconds(it.delay.coerceAtLeast(0))
            // Only INPUT_TEXT replaces a non-positive duration: 0 becomes "2500" while 1200 stays
            // "1200". Other types show the stored value as is, even 0.
            durationState.value = if (it.type == ActionType.INPUT_TEXT) {
                (it.duration.takeIf { dur -> dur > 0 } ?: 2500).toString()
            } else it.duration.toString()
            // Each type-guarded assignment below touches its state only for the matching type, so
            // for other types those states keep what they held before.
            if (it.type == ActionType.LLM_RECOGNIZE_IMAGE) {
                textState.value = it.text.orEmpty()
            }
            outputKeyState.value = it.outputKey.orEmpty()
            inputSourceState.value = it.inputSourceKey.orEmpty()
            // Text lines are set for every type, and the list is never empty: if splitting gives
            // no entries, the editor gets one blank line.
            textLinesState.value = ScriptUtils.splitList(it.text).ifEmpty { listOf("") }
            if (it.type == ActionType.INPUT_TEXT) {
                hasTextState.value = it.text?.isNotBlank() == true
            }
            if (it.type == ActionType.FIND_IMAGE) {
                imageRefState.value = it.imageRef
            }
            if (it.type == ActionType.SWIPE) {
                swipePathState.value = it.swipePoints?.map { p -> p.x to p.y } ?: emptyList()
            }
            if (it.type == ActionType.OCR_RECOGNIZE) {
                ocrRulesState.value = it.ocrJumpRules ?: emptyList()
            }
            // For OPEN_APP and CLOSE_APP, text holds the package name. Its label is looked up on
            // IO by AppLabelLoader; a package it cannot read keeps its name as the label.
            if (it.type == ActionType.OPEN_APP || it.type == ActionType.CLOSE_APP) {
                // The package name goes into appNameState before the loader, which receives this
                // state, runs.
                appNameState.value = it.text.orEmpty()
                appTextState.value = withContext(Dispatchers.IO, suspendBlock<String>(AppLabelLoader(context, appNameState, null)))
            }
        }
        loadingState.value = true
    }
}
