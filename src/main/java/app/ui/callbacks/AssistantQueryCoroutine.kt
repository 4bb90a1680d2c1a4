/*
 * Runs one assistant query. It asks the RulePlanner for a plan and writes the result into the
 * shared Compose chat, loading and reply state. When the plan has steps, it passes the query, the
 * plan and the screen state on to executeInstruction, which runs it. execute writes Compose state directly, so
 * the caller's coroutine context decides where those writes happen.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.agent.AutomationStep
import app.agent.RulePlanner
import app.agent.SmartChatMessage
import app.agent.SmartPlan
import app.assistant.AssistantSettings
import app.overlay.ActionIdFilter
import app.script.ScriptUtils
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.ui.screens.executeInstruction
import kotlinx.coroutines.CoroutineScope

class AssistantQueryCoroutine(
    private val planner: RulePlanner,
    private val query: String,
    private val messages: SnapshotStateList<SmartChatMessage>,
    private val conversationId: String,
    private val loadingState: MutableState<Boolean>,
    private val lastQueryState: MutableState<String?>,
    private val replyState: MutableState<SmartPlan?>,
    private val context: Context,
    private val draftState: MutableState<Boolean>,
    private val modelState: MutableState<Boolean>,
    private val settings: AssistantSettings,
    private val listState: SnapshotStateList<String>,
    private val scrollState: MutableState<Boolean>,
    private val screenScope: CoroutineScope,
    private val errorState: MutableState<String?>,
    private val callbackState: MutableState<String?>
) {
    public suspend fun execute() {
        val service = AutoClickAccessibilityService.instance
        // The planner receives the query together with the AutoClickAccessibilityService instance
        // as it is read at call time.
        val currentReply = planner.planInstruction(query, service)
        // The messages ActionIdFilter matches for this conversation are removed only after
        // planning returns, so they stay in the list while the planner runs.
        messages.removeAll { ActionIdFilter(conversationId, 2).invoke(it) == true }
        loadingState.value = false
        lastQueryState.value = query
        // A plan with no steps is stored as null, so replyState also serves as the check below.
        // For example, a summary-only reply is still shown as a message but dispatches nothing.
        replyState.value = currentReply.takeIf { it.steps.isNotEmpty() }
        if (currentReply.summary.isNotBlank()) {
          // The message holds the summary as text and each step's description, in step order, as
          // detail. A blank summary adds no message even when there are steps.
          messages.add(
            SmartChatMessage(
              ScriptUtils.generateUniqueId(), false,
              currentReply.summary,
                currentReply.steps.map { planStep -> (planStep as AutomationStep).description }, 16)
          )
        }
        // Only a plan with steps is handed on to the screen
        if (replyState.value != null) {
          // This runs after loadingState, lastQueryState and replyState are set, so
          // executeInstruction sees the new query and plan through those states.
          executeInstruction(
            context, lastQueryState,
            replyState, draftState, modelState,
            settings, listState,
            scrollState, messages, screenScope,
            errorState, callbackState, null
          )
        }
    }
}
