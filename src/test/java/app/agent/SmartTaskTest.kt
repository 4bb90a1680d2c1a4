/*
 * Runs the assistant's model path end to end: the model is downloaded from ModelServer and its
 * engine loaded, RulePlanner produces plans, and SmartTaskExecutor runs one plan through
 * AutoClickAccessibilityService. Before each test a fake launcher app labelled Settings is
 * installed so the open-app step has a target; after each test the static engine and the model
 * files are cleared. Suspend work goes through onService, which keeps the main looper turning
 * while it waits.
 */
package app.agent

import ai.local.LocalModelPlanner
import ai.local.ModelDownloadManager
import ai.local.ModelDownloader2
import ai.local.ModelServer
import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.SmartTaskExecutor
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The smart assistant's model path: a plan from the downloaded model, then its steps run through the accessibility service. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SmartTaskTest {
    private lateinit var service: AutoClickAccessibilityService
    private val settings = ComponentName("com.android.settings", "com.android.settings.Settings")

    @Before
    fun installSettingsApp() {
        service = Robolectric.setupService(AutoClickAccessibilityService::class.java)
        shadowOf(service.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = settings.packageName
                applicationInfo = ApplicationInfo().apply { packageName = settings.packageName; nonLocalizedLabel = "Settings" }
            })
            addActivityIfNotPresent(settings)
            addIntentFilterForActivity(settings, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @After
    fun unloadModel() {
        LocalModelPlanner.engine = null
        File(service.filesDir, "gemma").deleteRecursively()
    }

    /** Runs [block] off the main thread while the main looper (where gestures and launches go) runs. */
    private fun <T> onService(block: suspend () -> T): T {
        // The block runs on Dispatchers.Default because the test thread is the main looper's
        // thread; blocking it would stop the gestures and launches the block waits for from ever
        // running.
        val work = CoroutineScope(Dispatchers.Default).async { block() }
        // Each pass moves the main looper's clock by 20 ms, so a 0.2 s wait step finishes after
        // about ten passes.
        while (!work.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The job has already completed, so runBlocking only returns its result or rethrows its
        // failure.
        return runBlocking { work.await() }
    }

    /**
     * Each call consumes the next started activity, so a later call sees a later launch.
     */
    private fun launchedPackage() = shadowOf(service).nextStartedActivity?.`package`

    @Test
    fun downloadedModelPlansACommandThatRunsStepByStep() {
        ModelServer.backend
        ModelDownloadManager.startDownload(service)
        runBlocking { ModelDownloadManager.downloadJob!!.join() }
        assertTrue(ModelDownloader2(service).isModelDownloaded())
        assertTrue(onService { LocalModelPlanner.initEngine(service) }.isSuccess)

        val planner = RulePlanner(service)
        val plan = onService { planner.planInstruction("please tidy the screen", service) }
        // The "tidy the screen" rule in ModelServer replies with three steps: open_app Settings, a
        // 0.2 s wait, and back.
        assertEquals(3, plan.steps.size)
        // Output cut off right after a whole step keeps its reply.
        assertEquals("Wait a moment", onService { planner.planInstruction("please note the time", service) }.summary)

        val outcome = onService {
            // The plan's steps run on the service itself; the asserts below expect all three to
            // succeed, in order.
            SmartTaskExecutor(service, service, planner, 6).runSteps(plan.userInstruction, true, emptyList(), {}, { false })
        }

        assertTrue(outcome.message, outcome.success)
        assertEquals(listOf("✓ 打开「Settings」", "✓ 等待0.2秒", "✓ 返回"), outcome.history)
        assertEquals(settings.packageName, launchedPackage())
        // The back step is a global action, and it is the only global action performed in this
        // run.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
    }
}
