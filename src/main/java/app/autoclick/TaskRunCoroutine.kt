/*
 * Runs one smart task while holding service.taskMutex. It sets the service's running and stop
 * flags, posts a progress panel to the main handler and runs the steps. The outcome is then folded
 * into a success flag, a status message and a history. The flags are reset and the panel removed
 * in every case. The summary goes to the reporter on the Main dispatcher after the lock is
 * released.
 */
package app.autoclick

import app.agent.AgentRunOutcome
import app.agent.AutoClickRunner
import app.agent.RulePlanner
import app.assistant.SmartTaskExecutor
import app.async.MultiTaskRunnable
import app.ui.callbacks.SmartAssistantResultHandler
import app.ui.nav.CallbackDispatcher
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class TaskRunCoroutine(
    private val service: AutoClickAccessibilityService,
    private val looping: Boolean,
    private val actionList: List<Any>,
    private val taskName: String,
    private val stage: CallbackDispatcher,
    private val reporter: SmartAssistantResultHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // No precomputed plan is handed in, so the executor path is the one taken
        val plannedSteps: List<Any>? = null
        val (summary, stopped) = service.taskMutex.withLock {
            service.isSmartAgentRunning = true
            service.stopRequested = false
            PanelDragState.mainHandler.post(MultiTaskRunnable(1, service, "正在执行智能任务…"))
            val progress = ClickLoopContinuation(stage, 0)
            try {
                val planner = RulePlanner(service)
                val result = if (!looping && !plannedSteps.isNullOrEmpty()) {
                    // This runner branch copies actionList so that the step action and the
                    // returned history share one list. Success needs runPlan to succeed with no
                    // stop requested.
                    val runner = AutoClickRunner(service, planner)
                    val steps = actionList.toMutableList()
                    val runResult = runner.runPlan(plannedSteps, StepAction(0, progress, steps))
                    val finalMsg = if (runResult.isSuccess) {
                        "执行完成"
                    } else {
                        runResult.exceptionOrNull()?.message ?: "执行失败"
                    }
                    AgentRunOutcome(
                        finalMsg,
                        steps,
                        service.stopRequested,
                        runResult.isSuccess && !service.stopRequested
                    )
                } else {
                    // The executor receives the service twice, the planner, the value 6 and a
                    // ServiceValueProvider, and its result carries the message, history, stopped
                    // and success values.
                    SmartTaskExecutor(service, service, planner, 6)
                        .runSteps(taskName, looping, actionList, progress, ServiceValueProvider(service, 1))
                }
                // This is read here, before finally clears stopRequested. For example, a
                // successful result with stopRequested set gives success false, the stopped
                // message and stopped true.
                val stressResult = service.stopRequested || result.stopped
                val success = result.success && !stressResult
                val statusMsg = if (stressResult) "已停止" else result.message
                Pair(Triple(success, statusMsg, result.history), stressResult)
            } catch (e: Exception) {
                // An exception reports failure, with the original actionList as history and
                // stopped set to false.
                Pair(Triple(false, e.message ?: "执行异常", actionList), false)
            } finally {
                PanelDragState.mainHandler.post { PanelDragState.removePanel(service) }
                service.isSmartAgentRunning = false
                service.stopRequested = false
            }
        }
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ResultDispatchCoroutine(reporter, summary, stopped, null) as suspend CoroutineScope.() -> Unit)
    }
}
