package app.agent

import ai.local.LocalModelPlanner
import ai.local.PlanParser
import android.accessibilityservice.AccessibilityService
import android.os.SystemClock
import kotlinx.coroutines.delay
import org.json.JSONObject

/** The model side of planning, and waiting for a launched app to come to the front. */
class AutoRouter(private val context: android.content.Context) {

    /** Asks the model for a whole plan of [userText] on the current screen of [service]. */
    suspend fun planInstruction(service: AccessibilityService?, userText: String): SmartPlan {
        val screen = service?.let { ScreenNodeFinder.describeScreen(it) } ?: ""
        return LocalModelPlanner.planFromCommand(context, userText, screen).fold(
            onSuccess = { json -> SmartPlan(userText, PlanParser.extractReply(json.toString()) ?: "", stepsOf(json)) },
            onFailure = { SmartPlan(userText, "模型规划失败：${it.message ?: it}", emptyList<AutomationStep>()) },
        )
    }

    /** Polls the active window until it belongs to [target]; false when [timeoutMs] passes first. */
    suspend fun waitForApp(service: AccessibilityService, target: String, timeoutMs: Long): Boolean {
        val deadline = SystemClock.uptimeMillis() + timeoutMs
        while (SystemClock.uptimeMillis() < deadline) {
            val roots = service.windows.mapNotNull { it.root }
            if (ScreenNodeFinder.getActivePackageName(service) == target || roots.any { it.packageName == target }) return true
            delay(300)
        }
        return false
    }

    companion object {
        /** The steps of a model reply: the JSON "steps", else those salvaged from its raw text. */
        @JvmStatic
        fun stepsOf(json: JSONObject): List<AutomationStep> =
            PlanParser.parseSteps(json.toString()).ifEmpty { PlanParser.parseActions(json.optString("raw")) }
    }
}
