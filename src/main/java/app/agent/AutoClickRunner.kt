/*
 * Turns plan steps into accessibility actions. runPlan walks a step list and reports progress, and
 * runStep dispatches each step type to a ScreenNodeFinder lookup and a gesture on the service.
 * Every outcome is logged to AgentLog. Successful taps, swipes and searches wait STEP_SETTLE_MS
 * before returning, and opening an app waits for it to come to the front. The planner is used only
 * to turn an app name into a package.
 */
package app.agent

import app.autoclick.ScreenOps
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService

/** Carries out plan steps on the screen through the accessibility service. */
class AutoClickRunner(private val service: AutoClickAccessibilityService, private val planner: RulePlanner) {

    /** Runs [steps] in order, telling [recorder] "执行：…" before each; stops at the first that fails. */
    suspend fun runPlan(steps: List<*>, recorder: (Int, String) -> Any?): Result<Unit> {
        // Each item is cast, so a list holding anything but steps throws ClassCastException
        // instead of returning a failure.
        for ((index, item) in steps.withIndex()) {
            val step = item as AutomationStep
            // The stop flag is checked before every step, so a stop takes effect between steps,
            // never inside one.
            if (service.stopRequested) return Result.failure(IllegalStateException("已停止"))
            recorder(index, "执行：${step.description}")
            if (!runStep(step)) return Result.failure(IllegalStateException("未能完成：${step.description}"))
        }
        return Result.success(Unit)
    }

    /** Performs one step; false when what it needs is not on screen or the gesture failed. */
    suspend fun runStep(step: AutomationStep): Boolean {
        // A step type with no branch here counts as not done. Wait and observe steps succeed
        // exactly when service.delay returns true.
        val done = when (step) {
            is OpenApp -> openApp(step.appName)
            is ClickText -> tap(ScreenNodeFinder.findNodeByKeyword(service, step.keyword, step.partialMatch))
            is ClickNthItem -> tap(ScreenNodeFinder.findContentNode(service, step.index))
            is InputText -> input(step.text, step.fieldHint?.let { ScreenNodeFinder.findNodeByText(service, it) })
            is InputToField -> input(step.text, step.fieldKeywords.firstNotNullOfOrNull { ScreenNodeFinder.findNodeByText(service, it as String) })
            is SearchInAppStep -> search(step.query)
            is OpenComment -> tap(ScreenNodeFinder.findCommentEntry(service))
            is FocusCommentInput -> tap(ScreenNodeFinder.findCommentCandidate(service))
            is SendCommentStep -> tap(ScreenNodeFinder.findSendButton(service))
            is PostCommentAction -> postComment(step.text)
            is SwipeStep -> swipe(step.direction)
            is WaitStep -> service.delay(step.ms)
            is ObserveScreen -> service.delay(step.settleMs)
            is BackAction -> service.pressBack()
            is PressHomeStep -> service.pressHome()
            else -> false
        }
        AgentLog.addEntry(LogCategory.ACTION, step.description, if (done) "完成" else "未完成")
        return done
    }

    private suspend fun openApp(appName: String): Boolean {
        val packageName = planner.resolvePackage(appName) ?: return false
        if (!service.launchApp(packageName)) return false
        // The wait result is ignored, so a launched app counts as opened even if it is still not
        // in front after APP_WAIT_MS (4 s).
        AutoRouter(service).waitForApp(service, packageName, APP_WAIT_MS)
        return true
    }

    /**
     * The && chain stops at the first failure: with no element nothing is tapped, and a failed tap
     * skips the settle delay.
     */
    private suspend fun tap(element: ScreenElement?): Boolean =
        element != null && service.tryTap(element.centerX, element.centerY) && service.delay(STEP_SETTLE_MS)

    /** Types into [field], else into the focused or first input field on screen. */
    private suspend fun input(text: String, field: ScreenElement?): Boolean {
        // With no field given, falls back to the node an empty-text lookup returns; if that is
        // null too, the step fails.
        val target = field ?: ScreenNodeFinder.findNodeByText(service, "") ?: return false
        return ScreenOps.inputAndConfirm(service, text, null, target.centerX, target.centerY, 2, null)
    }

    private suspend fun search(query: String): Boolean {
        val box = ScreenNodeFinder.findSearchBox(service) ?: ScreenNodeFinder.findSearchResult(service) ?: return false
        // A box that cannot be edited is tapped first, and the search box is looked up again
        // afterwards, keeping the old element if none turns up.
        if (!box.isEditable && !tap(box)) return false
        val field = ScreenNodeFinder.findSearchBox(service) ?: box
        if (!ScreenOps.inputAndConfirm(service, query, null, field.centerX, field.centerY, 2, null)) return false
        // The search button's result is not checked, so a page without a 搜索 or Search label does
        // not fail the step.
        ScreenOps.clickTextNode(service, SEARCH_LABELS, null)
        return service.delay(STEP_SETTLE_MS)
    }

    private suspend fun postComment(text: String): Boolean {
        // The comment section is opened only when no comment field is visible yet. That tap's
        // result is ignored and the lookup below decides.
        if (ScreenNodeFinder.findCommentCandidate(service) == null) tap(ScreenNodeFinder.findCommentEntry(service))
        val field = ScreenNodeFinder.findCommentCandidate(service) ?: return false
        tap(field)
        return input(text, ScreenNodeFinder.findCommentCandidate(service) ?: field) &&
            tap(ScreenNodeFinder.findSendButton(service))
    }

    private suspend fun swipe(direction: SwipeDirection): Boolean {
        // Swipes run along the screen's middle line: vertical ones between 1/4 and 3/4 of the
        // height, horizontal ones between 1/5 and 4/5 of the width. On a 1080 by 2400 screen, UP
        // goes from (540,1800) to (540,600).
        val metrics = service.resources.displayMetrics
        val w = metrics.widthPixels
        val h = metrics.heightPixels
        return when (direction) {
            SwipeDirection.UP -> service.swipeGesture(w / 2, h * 3 / 4, w / 2, h / 4, SWIPE_MS)
            SwipeDirection.DOWN -> service.swipeGesture(w / 2, h / 4, w / 2, h * 3 / 4, SWIPE_MS)
            SwipeDirection.LEFT -> service.swipeGesture(w * 4 / 5, h / 2, w / 5, h / 2, SWIPE_MS)
            SwipeDirection.RIGHT -> service.swipeGesture(w / 5, h / 2, w * 4 / 5, h / 2, SWIPE_MS)
        } && service.delay(STEP_SETTLE_MS)
    }

    private companion object {
        const val APP_WAIT_MS = 4000L
        const val STEP_SETTLE_MS = 800L
        const val SWIPE_MS = 350
        val SEARCH_LABELS = listOf("搜索", "Search")
    }
}
