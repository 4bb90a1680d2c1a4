package app.assistant

import android.content.Context
import app.agent.AgentRunOutcome
import app.agent.AutoClickRunner
import app.agent.RulePlanner
import app.automation.MultiTaskHost
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService

/** Runs one smart-assistant task: the agent loop over at most [maxRounds] rounds ([context] is the service). */
class SmartTaskExecutor(
    private val service: AutoClickAccessibilityService,
    context: Context,
    private val planner: RulePlanner,
    private val maxRounds: Int,
) {
    /**
     * Runs [taskName] ([useLlm]: planned by the model round by round, else by rules), continuing
     * [history]; [progress] gets each status line, [isStopped] ends the run.
     */
    suspend fun runSteps(
        taskName: String,
        useLlm: Boolean,
        history: List<Any>,
        progress: (String) -> Any?,
        isStopped: () -> Any,
    ): AgentRunOutcome {
        val done = history.map { it.toString() }.toMutableList()
        val host = MultiTaskHost(service, planner, done, maxRounds)
        return host.runAgentLoop(taskName, useLlm, AutoClickRunner(service, planner), { progress(it) }) { isStopped() == true }
    }
}
