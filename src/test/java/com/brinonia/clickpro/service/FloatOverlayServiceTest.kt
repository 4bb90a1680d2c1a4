package com.brinonia.clickpro.service

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.script.ScriptUtils
import android.graphics.RectF
import app.overlay.OverlayController
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.wakeComposeMainDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FloatOverlayServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var controller: ServiceController<FloatOverlayService>

    @Before
    fun start() {
        wakeComposeMainDispatcher()
        // The app's first screen sets the language up before the overlay can be started.
        LanguageUtil.init(context)
        ShadowSettings.setCanDrawOverlays(true)
        controller = Robolectric.buildService(FloatOverlayService::class.java).create()
    }

    @After
    fun stop() {
        controller.destroy()
        FloatOverlayService.currentScriptId = ""
    }

    private fun command(action: String, scriptId: String? = null) {
        controller.withIntent(Intent(context, FloatOverlayService::class.java).setAction(action).putExtra("script_id", scriptId))
            .startCommand(0, 1)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(view: View): List<SemanticsNode> =
        ((view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun texts(view: View) = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun showControlAddsThePanelWithItsButtons() {
        val script = ScriptUtils.createScript("Daily sign-in")
        ScriptStorage.getInstance(context).saveScript(script)
        FloatOverlayService.currentScriptId = script.id
        command("show_control")
        val panel = controller.get().controlView!!
        assertTrue(panel.isAttachedToWindow && FloatOverlayService.overlayActive)
        val shown = texts(panel)
        assertTrue(shown.toString(), shown.containsAll(listOf("Daily sign-in", "Run", "Screen position", "Record", "Switch script")))
        // The close button hides the panel again.
        nodes(panel).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "✕" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(!panel.isAttachedToWindow && controller.get().controlView == null)
    }

    @Test
    fun positionEditorShowsOneDotPerPositionedActionAndSavesADrag() {
        val storage = ScriptStorage.getInstance(context)
        val script = ScriptUtils.createScript("Positions").copy(
            actions = listOf(
                ScriptAction("tap", ActionType.CLICK, x = 100, y = 200),
                ScriptAction("pause", ActionType.WAIT, delay = 500),
                ScriptAction("swipe", ActionType.SWIPE, x = 50, y = 300, endX = 250, endY = 300),
            )
        )
        storage.saveScript(script)
        command("show_position", script.id)
        val editor = controller.get().positionView!!
        val shown = texts(editor)
        // The tap and the swipe get a numbered dot each, the swipe also its end; the wait gets none.
        assertEquals(listOf("1", "2", "2'"), shown.filter { it.first().isDigit() })

        // Drag the tap's dot 60 px right and 40 px down.
        val time = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            editor.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
            idle()
        }
        touch(android.view.MotionEvent.ACTION_DOWN, 100f, 200f)
        for (step in 1..6) touch(android.view.MotionEvent.ACTION_MOVE, 100f + 10 * step, 200f + 40f * step / 6)
        touch(android.view.MotionEvent.ACTION_UP, 160f, 240f)
        // The dot followed the finger (less the touch slop) and its new place is what was saved.
        val tap = storage.findScript(script.id)!!.actions.first { it.id == "tap" }
        val dot = nodes(editor).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "1" } == true }
            .boundsInRoot.center
        assertTrue("${tap.x},${tap.y}", tap.x!! > 130 && tap.y!! > 220)
        assertEquals(dot.x, tap.x!!.toFloat(), 1f)
        assertEquals(dot.y, tap.y!!.toFloat(), 1f)
    }

    @Test
    fun countdownCountsDownThenRunsTheScriptThroughTheAccessibilityService() {
        val runner = Robolectric.buildService(AutoClickAccessibilityService::class.java).create().get()
        AutoClickAccessibilityService.instance = runner
        val script = ScriptUtils.createScript("Tap once").copy(
            actions = listOf(ScriptAction("tap", ActionType.CLICK, x = 100, y = 200)),
            settings = ScriptPlaySettings(loopCount = 1),
            useGlobalSettings = false,
        )
        ScriptStorage.getInstance(context).saveScript(script)
        // What the run gates hand over once a run is allowed: count down, then run.
        OverlayController.startCountdown(context, script.id) { controller.get().launchAutoClick(script.id, null, false) }
        command("start_countdown", script.id)
        // The countdown's one-second steps run on the clock, so the test watches it in real time.
        val seen = mutableListOf<Int>()
        var waited = 0
        while (shadowOf(runner).gesturesDispatched.isEmpty() && waited++ < 600) {
            val left = FloatOverlayService.countdownRemaining.intValue
            if (left > 0 && seen.lastOrNull() != left) seen += left
            Thread.sleep(10)
            idle()
        }
        assertEquals(listOf(3, 2, 1), seen)
        // The countdown window is gone and the runner tapped the action's point.
        assertTrue(controller.get().countdownView == null)
        val tap = shadowOf(runner).gesturesDispatched.single()
        val bounds = RectF().also { tap.description().getStroke(0).path.computeBounds(it, true) }
        assertEquals(100f to 200f, bounds.left to bounds.top)
        tap.callback().onCompleted(tap.description())
        AutoClickAccessibilityService.instance = null
    }

    @Test
    fun recordingATapAndASwipeSavesANewScript() {
        val storage = ScriptStorage.getInstance(context)
        command("start_recording")
        val service = controller.get()
        val layer = service.recordingOverlayView!!
        val recordingId = service.recordingId
        var time = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            layer.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
            idle()
        }
        touch(android.view.MotionEvent.ACTION_DOWN, 80f, 120f)
        touch(android.view.MotionEvent.ACTION_UP, 80f, 120f)
        time += 1000
        touch(android.view.MotionEvent.ACTION_DOWN, 60f, 300f)
        for (step in 1..5) touch(android.view.MotionEvent.ACTION_MOVE, 60f + 40 * step, 300f)
        touch(android.view.MotionEvent.ACTION_UP, 260f, 300f)
        assertEquals(2, FloatOverlayService.recordedActionCount.intValue)

        // Stop on the timer bar saves the recording and brings the panel back.
        val timer = service.timerView!!
        nodes(timer).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Stop" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val actions = storage.findScript(recordingId)!!.actions
        assertEquals(listOf(ActionType.CLICK, ActionType.SWIPE), actions.map { it.type })
        assertEquals(80 to 120, actions[0].x to actions[0].y)
        assertEquals(listOf(60, 300, 260, 300), listOf(actions[1].x, actions[1].y, actions[1].endX, actions[1].endY))
        assertTrue(service.recordingOverlayView == null && service.controlView != null)
    }
}
