/*
 * Runs user scripts on other apps through the accessibility API. runScript takes the task mutex,
 * shows the run panel and repeats runActions, which walks the action list by index. executeAction
 * turns each action into a jump target or the next index, and dispatchActionByType performs it
 * through gestures, global actions, intents or ScreenOps. Gestures are built as paths, dispatched
 * on the main-thread gestureHandler and awaited as a suspension, with retries. stopRequested is
 * the shared stop signal: loops, waits and retries check it, and stopExecution sets it, cancels
 * the run job and drops pending gesture posts.
 */
package com.brinonia.clickpro.accessibility

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import ai.local.RecognizeImageAction
import ai.local.RecognizeImageResult
import app.autoclick.GestureResultHandler
import app.autoclick.HideOverlayCoroutine
import app.autoclick.LlmRecognizeImageOutcome
import app.autoclick.MoveToPathFactory
import app.autoclick.OverlayManager
import app.autoclick.PanelDragState
import app.autoclick.ScreenOps
import app.autoclick.ServiceCancelHandler
import app.autoclick.ServiceValueProvider
import app.autoclick.ShowOverlayCoroutine
import app.editor.RuleFieldUpdater
import app.overlay.OverlayController
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.GlobalVariableStore
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.StorageProvider
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 无障碍服务：在其他应用上按脚本执行点击、滑动、输入、等待等动作。
 * The run state below is read and written by the overlay, the scheduler and the smart assistant;
 * [lock] guards [pendingScriptId], [taskMutex] keeps one script or smart task running at a time.
 */
class AutoClickAccessibilityService : AccessibilityService() {

    /** Values produced during a run (OCR text, AI answers), by output key; cleared before each run. */
    class VariableStore {
        /**
         * Written by the OCR and AI steps under their output keys, read by input steps through
         * inputSourceKey, and seeded with the global variables at the start of each runScript.
         */
        @JvmField
        val variables: MutableMap<String, String> = ConcurrentHashMap()
    }

    @JvmField
    val lock = Any()

    /** A script is running (the "legacy" runner, as opposed to the smart agent). */
    @JvmField
    @Volatile
    var running = false

    /**
     * Id of the script runScript is running; set once the mutex is taken and cleared in its
     * cleanup.
     */
    @JvmField
    @Volatile
    var scriptId: String? = null

    /** Set by AccessibilityServiceHelper.updateScript until the run coroutine has taken the script. */
    @JvmField
    @Volatile
    var pendingScriptId: String? = null

    /** The pending run loops until stopped. */
    @JvmField
    @Volatile
    var pendingStop = false

    /**
     * The shared stop signal. runScript clears it when a run starts and stopExecution sets it;
     * runActions, delay, retryGesture, performImageActions and the OCR step's stop check all read
     * it.
     */
    @JvmField
    @Volatile
    var stopRequested = false

    @JvmField
    @Volatile
    var isSmartAgentRunning = false

    /** The user sent a message to the running smart task. */
    @JvmField
    @Volatile
    var userMessagePending = false

    /**
     * Coroutines started on the service; the SupervisorJob keeps one failed child from cancelling
     * the others, and onDestroy cancels the whole scope.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * runScript holds this for a whole run, so a second run suspends until the first has finished
     * its cleanup.
     */
    @JvmField
    val taskMutex = Mutex()

    @JvmField
    val variableStore = VariableStore()

    /** Main-thread handler that gestures are dispatched on; created when the service connects. */
    @JvmField
    var gestureHandler: Handler? = null

    /**
     * The job of the current run, stored by runScript so stopExecution can cancel it mid-wait or
     * mid-gesture; null between runs.
     */
    @Volatile
    private var runJob: Job? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Gestures are posted to this handler and their result callbacks are delivered on it, so
        // it is created before instance makes the service visible to callers.
        gestureHandler = Handler(Looper.getMainLooper())
        instance = this
    }

    /**
     * Events are not used; the service acts on the screen but does not follow it through events.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stopExecution()
        // Only clears instance when it still points at this service, so a newer connected instance
        // is left in place.
        if (instance === this) instance = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        stopExecution()
        // Ends every coroutine in scope after the run has been told to stop.
        scope.cancel()
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** Stops the running script: the flag ends loops and waits, the cancel ends a pending gesture. */
    fun stopExecution() {
        stopRequested = true
        // Cancelling the run job resumes a suspended awaitGesture or kotlinx delay with a
        // CancellationException, which runScript logs as a warning and rethrows.
        runJob?.cancel()
        // Drops gesture dispatches already posted through this handler but not yet run; posts made
        // through other handlers are untouched.
        gestureHandler?.removeCallbacksAndMessages(null)
    }

    /** One pass over the actions; returns how many actions were executed. */
    suspend fun runActions(scriptId: String, actions: List<ScriptAction>, settings: ScriptPlaySettings): Int {
        var index = 0
        var count = 0
        // Walks the list by index rather than iterating, because executeAction may return a jump
        // to any position, including an earlier one that makes the script loop.
        while (index in actions.indices && !stopRequested) {
            val action = actions[index]
            val next = executeAction(action, scriptId, index, actions, settings)
            count++
            if (stopRequested || next !in actions.indices) break
            // The pause is interruptible; a stop during it ends the pass without running the next
            // action.
            if (!delay(intervalAfter(action, settings))) break
            index = next
        }
        return count
    }

    /** Executes one action and returns the index of the action to run next (a jump or index + 1). */
    suspend fun executeAction(
        action: ScriptAction,
        scriptId: String,
        index: Int,
        actions: List<ScriptAction>,
        settings: ScriptPlaySettings,
    ): Int {
        // Shows a 1-based position, e.g. the third of eight actions as 3/8.
        showStatus("运行中 ${index + 1}/${actions.size}")
        // Missing coordinates become 0; a missing end point falls back to the start point, so a
        // swipe without endX/endY ends where it starts.
        val jumpTo = dispatchActionByType(
            action,
            action.x ?: 0,
            action.y ?: 0,
            action.endX ?: action.x ?: 0,
            action.endY ?: action.y ?: 0,
            action.duration,
            index,
        )
        // A jump id that matches no action is ignored and the run goes on with the next index.
        if (jumpTo != null) {
            val target = actions.indexOfFirst { it.id == jumpTo }
            if (target >= 0) return target
        }
        return index + 1
    }

    /** Performs the action; returns the id of the action to jump to, or null to go on. */
    suspend fun dispatchActionByType(
        action: ScriptAction,
        x: Int,
        y: Int,
        endX: Int,
        endY: Int,
        duration: Int,
        index: Int,
    ): String? {
        when (action.type) {
            ActionType.CLICK -> tryTap(x, y)
            ActionType.DOUBLE_CLICK ->
                performDoubleTap(MoveToPathFactory(x.toFloat(), y.toFloat()), "双击", 2, DOUBLE_TAP_GAP_MS, TAP_MS)
            // A duration of 0 or less means the default 800 ms press.
            ActionType.LONG_PRESS ->
                dispatchPathWithRetry(
                    MoveToPathFactory(x.toFloat(), y.toFloat()).invoke(),
                    if (duration > 0) duration else LONG_PRESS_MS,
                )
            ActionType.SWIPE -> {
                val points = action.swipePoints
                // 0 or less falls back to 300 ms for both the straight and the multi-point swipe.
                val swipeMs = if (duration > 0) duration else SWIPE_MS
                if (points.isNullOrEmpty()) {
                    swipeGesture(x, y, endX, endY, swipeMs)
                } else {
                    // Start, the turn points in order, then the end point.
                    val path = MoveToPathFactory(x.toFloat(), y.toFloat()).invoke()
                    points.forEach { path.lineTo(it.x.toFloat(), it.y.toFloat()) }
                    path.lineTo(endX.toFloat(), endY.toFloat())
                    dispatchPathWithRetry(path, swipeMs)
                }
            }
            // Waiting through the member delay lets a stop end the wait within one poll.
            ActionType.WAIT -> delay(duration.toLong())
            ActionType.HOME -> pressHome()
            ActionType.BACK -> pressBack()
            // A blank package is skipped; whether the launch or close worked is not checked here.
            ActionType.OPEN_APP -> action.text?.takeIf { it.isNotBlank() }?.let { launchApp(it.trim()) }
            ActionType.CLOSE_APP -> action.text?.takeIf { it.isNotBlank() }?.let { closeApp(it.trim()) }
            ActionType.INPUT_TEXT -> {
                val text = inputText(action)
                // No text (no custom lines and no stored value for the source key) skips the step.
                if (text != null) {
                    // Without its own duration the step waits 2500 ms; the raw endX/endY are
                    // passed on, null included.
                    ScreenOps.executeSteps(
                        this, x, y, text, action.endX, action.endY,
                        (if (duration > 0) duration else INPUT_WAIT_MS).toLong(), null,
                    )
                }
            }
            ActionType.FIND_IMAGE -> {
                val point = ScreenOps.matchCapturedRegion(this, action)
                // The tap goes to the point matchCapturedRegion returns; a miss only updates the
                // status line.
                if (point != null) tryTap(point.x, point.y) else showStatus("未找到图片")
            }
            ActionType.LLM_RECOGNIZE_IMAGE -> {
                val outcome = ScreenOps.runVisionTask(this, action, ServiceValueProvider(this, 0), RuleFieldUpdater(index, this, 2, action), null)
                // A failed vision task stores nothing and performs nothing.
                if (outcome.success) {
                    variableStore.variables[ScriptUtils.outputKeyOrId(action)] = outcome.displayText
                    outcome.result?.takeIf { it.mode == "actions" }?.let { performImageActions(it, outcome) }
                }
            }
            ActionType.OCR_RECOGNIZE -> {
                val metrics = resources.displayMetrics
                // The only branch that can return a jump id; a failed Result becomes null, so the
                // run continues with the next action.
                return ScreenOps.runAction(this, action, metrics.widthPixels, metrics.heightPixels, variableStore.variables, ::showStatus) {
                    stopRequested
                }.getOrNull()
            }
        }
        return null
    }

    /** Carries out the taps, long presses and swipes the model planned, in image pixels of the capture. */
    private suspend fun performImageActions(result: RecognizeImageResult, outcome: LlmRecognizeImageOutcome) {
        // Model coordinates refer to the image that was sent, which may be scaled from the
        // captured region, so each is scaled back and shifted by the region's corner: for a region
        // 540 px wide at left 270 sent as 1080 px, sx is 0.5 and x 200 becomes 270 + 100 = 370.
        val region = outcome.regionRect ?: return
        // A zero sent size would divide by zero, so nothing is performed.
        if (outcome.sentWidth <= 0 || outcome.sentHeight <= 0) return
        val sx = region.width().toFloat() / outcome.sentWidth
        val sy = region.height().toFloat() / outcome.sentHeight
        fun px(x: Int) = region.left + (x * sx).toInt()
        fun py(y: Int) = region.top + (y * sy).toInt()
        for (item in result.actions) {
            if (stopRequested) return
            // Items of another class are skipped; step types other than tap, long_press and swipe
            // do nothing but still get the gap below.
            val step = item as? RecognizeImageAction ?: continue
            when (step.type) {
                "tap" -> tryTap(px(step.x), py(step.y))
                "long_press" -> dispatchPathWithRetry(
                    MoveToPathFactory(px(step.x).toFloat(), py(step.y).toFloat()).invoke(),
                    if (step.duration > 0) step.duration else LONG_PRESS_MS,
                )
                "swipe" -> swipeGesture(px(step.x1), py(step.y1), px(step.x2), py(step.y2), if (step.duration > 0) step.duration else SWIPE_MS)
            }
            // 300 ms between steps; a stop during the gap ends the whole list.
            if (!delay(IMAGE_STEP_GAP_MS)) return
        }
    }

    /** Shows [text] on the run panel's status line. */
    private fun showStatus(text: String) {
        // statusView is a view, so the change is posted to the main thread; while the panel is not
        // shown statusView is null and nothing changes.
        PanelDragState.mainHandler.post { OverlayManager.statusView?.text = text }
    }

    /** Custom text: one of its lines at random; otherwise the value of the source variable. */
    private fun inputText(action: ScriptAction): String? {
        val lines = ScriptUtils.splitList(action.text)
        // Each run picks one line with equal chance, so three lines give three possible texts.
        if (lines.isNotEmpty()) return lines[Random.nextInt(lines.size)]
        // Reads the value stored under the source key, null when no step or global variable has
        // set it.
        val key = action.inputSourceKey?.takeIf { it.isNotBlank() } ?: return null
        return variableStore.variables[key]
    }

    /**
     * A 50 ms stroke on a single-point path acts as a tap; true only when the gesture completed.
     */
    suspend fun tryTap(x: Int, y: Int): Boolean =
        dispatchPathWithRetry(MoveToPathFactory(x.toFloat(), y.toFloat()).invoke(), TAP_MS)

    /** Taps [taps] times in one gesture, each stroke on a fresh path from [pathFactory]. */
    suspend fun performDoubleTap(
        pathFactory: () -> Path,
        label: String,
        taps: Int,
        gapMs: Long,
        durationMs: Int,
    ): Boolean {
        val result = retryGesture({
            val builder = GestureDescription.Builder()
            for (i in 0 until taps) {
                // Stroke i starts at i × (duration + gap): with 50 ms taps and a 100 ms gap the
                // strokes start at 0 and 150 ms.
                val start = i * (durationMs + gapMs)
                builder.addStroke(GestureDescription.StrokeDescription(pathFactory(), start, durationMs.toLong()))
            }
            builder.build()
        }, GESTURE_RETRIES)
        // A failure is shown on the status line as well as returned as false.
        if (result != 1) showStatus("$label 未完成")
        return result == 1
    }

    suspend fun swipeGesture(startX: Int, startY: Int, endX: Int, endY: Int, durationMs: Int): Boolean {
        val path = MoveToPathFactory(startX.toFloat(), startY.toFloat()).invoke()
        path.lineTo(endX.toFloat(), endY.toFloat())
        return dispatchPathWithRetry(path, durationMs)
    }

    /**
     * The duration is raised to at least 1 ms because GestureDescription.StrokeDescription rejects
     * zero or negative durations.
     */
    suspend fun dispatchPathWithRetry(path: Path, durationMs: Int): Boolean {
        val result = retryGesture({
            GestureDescription.Builder()
                .addStroke(GestureDescription.StrokeDescription(path, 0, durationMs.coerceAtLeast(1).toLong()))
                .build()
        }, GESTURE_RETRIES)
        return result == 1
    }

    /** Dispatches the gesture [build] makes, again after a cancel, at most [retries] more times: 1 done, -1 not. */
    suspend fun retryGesture(build: () -> GestureDescription, retries: Int): Int {
        // Starts at -1 so a stop before the first attempt reports failure.
        var result = -1
        var attempt = 0
        // attempt runs from 0 to retries, so retries 2 allows three dispatches, each failure
        // followed by an 80 ms pause; build makes a new description for every attempt.
        while (attempt <= retries && !stopRequested) {
            result = awaitGesture(build())
            if (result == 1) break
            attempt++
            kotlinx.coroutines.delay(RETRY_DELAY_MS)
        }
        return result
    }

    private suspend fun awaitGesture(gesture: GestureDescription): Int =
        suspendCancellableCoroutine { cont ->
            val handler = gestureHandler ?: Handler(Looper.getMainLooper()).also { gestureHandler = it }
            // Runs ServiceCancelHandler when the waiting coroutine is cancelled, e.g. by
            // stopExecution.
            cont.invokeOnCancellation { ServiceCancelHandler(this, 0).invoke(it) }
            handler.post {
                // dispatchGesture runs on the handler's thread; when it refuses the gesture no
                // callback follows, so the coroutine is resumed here with -1, unless it was
                // already cancelled.
                if (!dispatchGesture(gesture, GestureResultHandler(cont, this, 0), handler) && cont.isActive) {
                    cont.resumeWith(Result.success(-1))
                }
            }
        }

    /**
     * Global actions run on the main thread; the result is whether the system accepted the action.
     */
    suspend fun pressHome(): Boolean =
        withContext(Dispatchers.Main) { performGlobalAction(GLOBAL_ACTION_HOME) }

    suspend fun pressBack(): Boolean =
        withContext(Dispatchers.Main) { performGlobalAction(GLOBAL_ACTION_BACK) }

    suspend fun launchApp(packageName: String): Boolean {
        // A package without a launch intent gives false.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return false
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return withContext(Dispatchers.Main) {
            try {
                startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Opens the app's settings page and presses its force-stop button, then confirms. */
    private suspend fun closeApp(packageName: String): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        withContext(Dispatchers.Main) { startActivity(intent) }
        // Gives the settings page 1200 ms to open; a stop during it returns without pressing
        // anything.
        if (!delay(SETTINGS_OPEN_MS)) return false
        // The && chain stops at the first failed click or interrupted wait, so the confirm is only
        // pressed after a force-stop button was clicked.
        val stopped = ScreenOps.clickTextNode(this, FORCE_STOP_LABELS, null) &&
            delay(CONFIRM_WAIT_MS) &&
            ScreenOps.clickTextNode(this, CONFIRM_LABELS, null)
        // Back is pressed whatever the outcome, to leave the settings page.
        pressBack()
        return stopped
    }

    /** Waits [ms], ending early when a stop is requested; true when the whole wait passed. */
    suspend fun delay(ms: Long): Boolean {
        // Works against a millisecond deadline from System.nanoTime and sleeps at most 50 ms at a
        // time, so a stop is seen within about 50 ms; for 120 ms it sleeps 50, 50, then about 20.
        val deadline = System.nanoTime() / 1_000_000 + ms
        var remaining = ms
        while (remaining > 0) {
            if (stopRequested) return false
            // Fully qualified because the member delay shadows kotlinx.coroutines.delay inside
            // this class.
            kotlinx.coroutines.delay(remaining.coerceAtMost(STOP_POLL_MS))
            remaining = deadline - System.nanoTime() / 1_000_000
        }
        // False when a stop arrived during the last slice, even though the full time passed; 0 or
        // negative ms returns at once.
        return !stopRequested
    }

    /** The pause after an action: its delay or the script interval, by speed, plus the random delay. */
    private fun intervalAfter(action: ScriptAction, settings: ScriptPlaySettings): Long {
        // Speed is clamped to at least 0.1, so the pause grows at most tenfold.
        val speed = settings.speedMultiplier.coerceAtLeast(0.1f)
        val base = (ScriptUtils.resolveInterval(action, settings) / speed).toLong()
        // nextInt(max + 1) adds 0 to max ms inclusive: a 500 ms interval at speed 2 with a random
        // max of 100 gives 250 to 350 ms.
        val extra = if (settings.randomDelay && settings.randomDelayMax > 0) Random.nextInt(settings.randomDelayMax + 1) else 0
        return base + extra
    }

    companion object {
        @JvmField
        @Volatile
        var instance: AutoClickAccessibilityService? = null

        /**
         * Gesture and wait durations in milliseconds; GESTURE_RETRIES counts repeats after the
         * first attempt.
         */
        private const val TAP_MS = 50
        private const val LONG_PRESS_MS = 800
        private const val SWIPE_MS = 300
        private const val INPUT_WAIT_MS = 2500
        private const val DOUBLE_TAP_GAP_MS = 100L
        private const val GESTURE_RETRIES = 2
        private const val RETRY_DELAY_MS = 80L
        private const val STOP_POLL_MS = 50L
        private const val SETTINGS_OPEN_MS = 1200L
        private const val CONFIRM_WAIT_MS = 600L
        private const val IMAGE_STEP_GAP_MS = 300L
        /**
         * Texts ScreenOps.clickTextNode looks for on the settings page, covering several wordings
         * of the force-stop button and of its confirm.
         */
        private val FORCE_STOP_LABELS = listOf("强行停止", "强制停止", "结束运行", "Force stop")
        private val CONFIRM_LABELS = listOf("确定", "强行停止", "OK", "Force stop")

        /**
         * Runs [item] on [service]: [loop] repeats it until stopped, otherwise the loop count of its
         * effective settings. Holds [taskMutex] for the whole run.
         */
        @JvmStatic
        suspend fun runScript(service: AutoClickAccessibilityService, item: ScriptItem?, loop: Boolean) {
            // A null item returns without taking the mutex or writing a log.
            if (item == null) return
            service.taskMutex.withLock {
                service.running = true
                service.scriptId = item.id
                // Cleared inside the lock, so a stop meant for an earlier run does not end this
                // one.
                service.stopRequested = false
                service.runJob = currentCoroutineContext()[Job]
                // Script settings merged with the global ones; speed, loop count, intervals and
                // random delay come from here.
                val settings = ScriptUtils.effectiveSettings(item, ScriptSettingsRepository.getInstance(service).loadGlobalSettings())
                // Global variables are loaded before every run; the run's own outputs go on top.
                service.variableStore.variables.putAll(GlobalVariableStore.getInstance(service).getAll())
                // A loop count of 0 or less still runs once; loop mode uses Int.MAX_VALUE as an
                // unbounded count.
                val rounds = if (loop) Int.MAX_VALUE else settings.loopCount.coerceAtLeast(1)
                var done = 0
                var level = "success"
                var message: String? = null
                StorageProvider.appendRunLog(service, item.id, item.name, "info", if (loop) "开始运行（循环直到停止）" else "开始运行，共 $rounds 轮")
                try {
                    @Suppress("UNCHECKED_CAST")
                    withContext(Dispatchers.Main, ShowOverlayCoroutine(service, item, null) as suspend CoroutineScope.() -> Any?)
                    // Actions start only after OverlayController reports the service ready.
                    OverlayController.awaitServiceReady(service)
                    while (done < rounds && !service.stopRequested) {
                        service.runActions(item.id, item.actions, settings)
                        // A pass ended by a stop is not counted as a finished round.
                        if (service.stopRequested) break
                        done++
                        if (done >= rounds) break
                        // The pause between rounds is loopInterval divided by speed and is skipped
                        // after the last round; a stop during it ends the run.
                        val speed = settings.speedMultiplier.coerceAtLeast(0.1f)
                        if (!service.delay((settings.loopInterval / speed).toLong())) break
                    }
                } catch (e: CancellationException) {
                    // Cancellation is logged as a warning and rethrown, so the calling coroutine
                    // still ends as cancelled.
                    level = "warn"
                    throw e
                } catch (e: Exception) {
                    // Any other failure ends the run and is logged with its message, or its class
                    // name when there is none.
                    level = "error"
                    message = "运行出错：${e.message ?: e.javaClass.simpleName}"
                } finally {
                    // NonCancellable lets the suspending cleanup (hiding the overlay, the end log)
                    // run even after the run was cancelled.
                    withContext(NonCancellable) {
                        // A run that ended without error but after a stop is logged as a warning
                        // with the rounds done.
                        if (level == "success" && service.stopRequested) level = "warn"
                        service.running = false
                        service.scriptId = null
                        service.runJob = null
                        @Suppress("UNCHECKED_CAST")
                        withContext(Dispatchers.Main, HideOverlayCoroutine(service, null) as suspend CoroutineScope.() -> Any?)
                        OverlayController.notifyScriptEnded(service)
                        StorageProvider.appendRunLog(
                            service, item.id, item.name, level,
                            message ?: if (level == "warn") "已停止，完成 $done 轮" else "运行完成，共 $done 轮",
                        )
                    }
                }
            }
        }
    }
}
