/*
 * Runs scripts end to end on Robolectric. run() saves a script and starts it through
 * OverlayActionTask, which hands it to the connected AutoClickAccessibilityService, and host()
 * plays the device until a condition holds. Before each test the singleton stores are reset, the
 * service is listed as enabled and connected, and FloatOverlayService is created. host() logs each
 * dispatched gesture and global action into events with the time it saw it, keeps each gesture's
 * first stroke in paths, and completes the gesture at once. ended() reports the run's closing log
 * entry. The tests check action order and intervals, the stop button, text input and an image
 * search.
 */
package com.brinonia.clickpro.accessibility

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import app.autoclick.OcrActionTest
import app.autoclick.OverlayManager
import app.overlay.OverlayActionTask
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GlobalVariableStore
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.RunLogStorage
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * Scripts run as the app starts them from the overlay once a run is let through, on the
 * accessibility service. The test is the host: it keeps the main looper going and completes each
 * gesture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptRunTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var service: AutoClickAccessibilityService
    /**
     * The kind of each observed action (tap, swipe, back or global N), with the monotonic
     * millisecond at which it was seen.
     */
    private val events = mutableListOf<Pair<String, Long>>()
    private val paths = mutableListOf<Path>()
    /**
     * Counts how many shadow gestures and global actions host() has already handled; both counts
     * carry over between host() calls within one test.
     */
    private var gestures = 0
    private var globals = 0

    @Before
    fun connectService() {
        // The stores are process-wide singletons; each test starts from its own fresh prefs.
        ScriptStorage.instance = null
        ScriptSettingsRepository.instance = null
        GlobalVariableStore.instance = null
        RunLogStorage.instance = null
        AuthStorage.appContext = context
        Settings.Secure.putString(
            context.contentResolver, "enabled_accessibility_services",
            "${context.packageName}/${AutoClickAccessibilityService::class.java.name}",
        )
        service = Robolectric.buildService(AutoClickAccessibilityService::class.java).create().get()
        // onServiceConnected is protected, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
        LanguageUtil.init(context)
        Robolectric.buildService(FloatOverlayService::class.java).create()
    }

    private fun run(script: ScriptItem) {
        ScriptStorage.getInstance(context).saveScript(script)
        // The overlay panel's Run: the run gates, then (no overlay permission, so no countdown)
        // the accessibility service.
        OverlayActionTask(ScriptStorage.getInstance(context), script.id, context, 0).invoke()
    }

    /**
     * Runs the host until [done]: the main looper one task at a time (so each dispatch is noted
     * when it happens), and each dispatched gesture completed as performed.
     */
    private fun host(done: () -> Boolean) {
        val shadow = shadowOf(service)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("the run did not finish in time", System.currentTimeMillis() < deadline)
            // When the looper is idle, its clock moves 10 ms so delayed posts such as intervals
            // come due, and a short sleep lets background threads move. Otherwise one task runs,
            // so each dispatch is timed right after the task that made it.
            if (looper.isIdle) {
                looper.idleFor(Duration.ofMillis(10))
                Thread.sleep(2)
            } else {
                looper.runOneTask()
            }
            val now = System.nanoTime() / 1_000_000
            while (gestures < shadow.gesturesDispatched.size) {
                val dispatch = shadow.gesturesDispatched[gestures++]
                val strokes = dispatch.description().strokeCount
                val stroke = dispatch.description().getStroke(0)
                paths += stroke.path
                // A stroke over 100 ms, or more than one stroke, counts as a swipe: the 300 ms
                // swipe does, a tap doesn't.
                events += (if (stroke.duration > 100 || strokes > 1) "swipe" else "tap") to now
                // Completing at once means a gesture's own duration adds no wall time to the run.
                dispatch.callback().onCompleted(dispatch.description())
            }
            while (globals < shadow.globalActionsPerformed.size) {
                val action = shadow.globalActionsPerformed[globals++]
                events += (if (action == AccessibilityService.GLOBAL_ACTION_BACK) "back" else "global $action") to now
            }
        }
        // Runs whatever the finished run left queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The run has ended: its closing run-log entry is the last thing it writes. */
    private fun ended() = RunLogStorage.getInstance(context).getAll().any { it.level != "info" }

    /**
     * The WAIT dispatches nothing, so one loop of these four shows up as tap, swipe, back.
     */
    private val tapSwipeWaitBack = listOf(
        ScriptAction("a1", ActionType.CLICK, x = 100, y = 200),
        ScriptAction("a2", ActionType.SWIPE, x = 500, y = 1500, endX = 500, endY = 500, duration = 300),
        ScriptAction("a3", ActionType.WAIT, duration = 300),
        ScriptAction("a4", ActionType.BACK),
    )

    @Test
    fun aScriptRunsItsActionsWithItsIntervalForItsLoopCountAndLogsTheRun() {
        run(ScriptItem("s1", "签到", tapSwipeWaitBack, ScriptPlaySettings(loopCount = 2, loopInterval = 400, actionInterval = 200)))
        host { ended() }

        assertEquals(listOf("tap", "swipe", "back", "tap", "swipe", "back"), events.map { it.first })
        val at = events.map { it.second }
        assertTrue("interval after the tap", at[1] - at[0] >= 200)
        // A 200 ms interval after the swipe, the 300 ms wait, then 200 ms more: 700 ms at least.
        assertTrue("interval, wait and interval before back", at[2] - at[1] >= 200 + 300 + 200)
        // The 400 ms between loops, from the back to the next tap.
        assertTrue("loop interval", at[3] - at[2] >= 400)
        val log = RunLogStorage.getInstance(context).getAll()
        // One closing success entry for the run, listed ahead of one info entry.
        assertEquals(listOf("success", "info"), log.map { it.level })
        // The closing message gives the loop count, 2.
        assertEquals("运行完成，共 2 轮", log.first().message)
    }

    @Test
    fun theRunPanelsStopButtonStopsAnEndlessRun() {
        // loopCount 0 keeps the script looping until it is stopped.
        run(ScriptItem("s2", "刷新", tapSwipeWaitBack, ScriptPlaySettings(loopCount = 0, actionInterval = 150)))
        host { events.size >= 2 }
        // The stop button is taken as the last child of the overlay root.
        val stop = (OverlayManager.overlayRoot as ViewGroup).let { it.getChildAt(it.childCount - 1) }
        val time = SystemClock.uptimeMillis()
        // A down and an up at (5, 5), in the button's own coordinates, make the click.
        stop.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        stop.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5f, 5f, 0))
        host { ended() }
        val seen = events.size
        // Waits 500 ms of wall time, then drains the looper once; no action may have come after
        // the stop.
        Thread.sleep(500)
        host { true }

        assertEquals(seen, events.size)
        // Fewer than six: the stop came before two full loops of tap, swipe, back.
        assertTrue(seen < 6)
        assertFalse(service.running)
        // A stopped run closes with a warn entry rather than success.
        assertEquals("warn", RunLogStorage.getInstance(context).getAll().first().level)
    }

    @Test
    fun anInputTextActionFillsTheFocusedField() {
        val root = AccessibilityNodeInfo.obtain()
        // The field's bounds, x 40–1040 and y 300–400, contain the action's point (500, 350).
        val field = AccessibilityNodeInfo.obtain().apply {
            isEditable = true
            isFocused = true
            setBoundsInScreen(Rect(40, 300, 1040, 400))
        }
        shadowOf(root).addChild(field)
        // The host's text field takes the text it is given.
        shadowOf(field).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field.text = args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)
            }
            // Every action reports success to the caller.
            true
        }
        shadowOf(service).setRootInActiveWindow(root)

        run(ScriptItem("s3", "留言", listOf(ScriptAction("i1", ActionType.INPUT_TEXT, x = 500, y = 350, text = "你好")), ScriptPlaySettings(loopCount = 1)))
        host { ended() }

        assertEquals("你好", field.text.toString())
    }

    @Test
    @Config(shadows = [OcrActionTest.ScreenBitmap::class])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFindImageActionTapsWhereItsPictureIs() {
        // A 400×300 white screen with a blue 50 px square from (250, 150) to (300, 200).
        val screen = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawRect(250f, 150f, 300f, 200f, Paint().apply { color = Color.BLUE })
            }
        }
        // The ScreenBitmap shadow, set in this test's config, is given this bitmap as the screen.
        OcrActionTest.ScreenBitmap.screen = screen
        // The picture as the editor stores one picked from the gallery: a PNG file.
        val picture = File(context.filesDir, "find.png")
        // The picture is the 90×90 block from (225, 120), so the square lies at (25, 25) to (75,
        // 75) within it.
        picture.outputStream().use { Bitmap.createBitmap(screen, 225, 120, 90, 90).compress(Bitmap.CompressFormat.PNG, 100, it) }

        run(ScriptItem("s4", "找图", listOf(ScriptAction("f1", ActionType.FIND_IMAGE, imageRef = picture.path)), ScriptPlaySettings(loopCount = 1)))
        host { ended() }

        val at = RectF().also { paths.single().computeBounds(it, true) }
        // The match sits at (225, 120), so its centre, 225 + 45 and 120 + 45, is the single tap's
        // point.
        assertEquals(270f to 165f, at.left to at.top)
    }
}
