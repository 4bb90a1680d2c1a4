/*
 * Drives MainActivity with an empty Compose rule to reach the assistant tab and checks two paths
 * there: a typed "open Settings" command carried out by the accessibility service against a fake
 * Settings app, and loading a model downloaded from ModelServer. openAssistantTab sets the consent
 * and guide flags before launch, turns on the second switch under More functions, goes back, and
 * opens the tab. waitFor moves the main looper's clock forward in 100 ms steps while the rule
 * polls, so posted work keeps running. unloadModel clears the static engine and the model files
 * after each test.
 */
package app.agent

import ai.local.LocalModelPlanner
import ai.local.ModelDownloadManager
import ai.local.ModelServer
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.ui.localization.currentAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** From home, a new user turns on advanced features; the assistant tab plans "open Settings" by rules and runs it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssistantTabTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The rule launches no activity itself; ActivityScenario in openAssistantTab starts
     * MainActivity, and the rule finds that activity's Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Waits while the main looper runs and its clock moves on (gestures, launches and waits use it). */
    private fun waitFor(condition: () -> Boolean) =
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /** Starts the app past its consent gate, turns on advanced features and opens the assistant tab. */
    private fun openAssistantTab(): ActivityScenario<MainActivity> {
        // Both flags are written before launch, so home opens straight onto its tabs with neither
        // the consent gate nor the permission guide in front.
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        app.getSharedPreferences("gs_permission_guide_prefs", 0).edit().putBoolean("permanently_dismissed", true).commit()
        // Labels come from the current language's strings, so the lookups match whichever locale
        // the test runs in.
        val strings = currentAppStrings()
        val home = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText(strings.tabMine).performClick()
        rule.onNodeWithText(strings.moreFunctions).performClick()
        // The switches of More functions: personalised ads, advanced features, position on stop.
        // LoginState keeps the advanced-features flag across tests in one JVM, so it may be on.
        rule.onAllNodes(isToggleable())[1].apply { if (runCatching { assertIsOff() }.isSuccess) performClick() }
        // A back press leaves More functions, so the tab bar's assistant tab can be clicked next.
        home.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText(strings.tabAssistant).performClick()
        return home
    }

    @Test
    fun openAppIsPlannedByRulesAndRunThroughTheService() {
        // Listing the service as enabled in secure settings and setting its static instance makes
        // the accessibility service count as running for the app.
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services",
            "${app.packageName}/${AutoClickAccessibilityService::class.java.canonicalName}")
        val service = Robolectric.setupService(AutoClickAccessibilityService::class.java)
        AutoClickAccessibilityService.instance = service
        // A package labelled Settings with a launcher activity gives an open-app step for Settings
        // something to start.
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = settings.packageName
                applicationInfo = ApplicationInfo().apply { packageName = settings.packageName; nonLocalizedLabel = "Settings" }
            })
            addActivityIfNotPresent(settings)
            addIntentFilterForActivity(settings, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val home = openAssistantTab()
        // What home started on the way (its permission requests) is not the assistant's.
        while (shadowOf(app).nextStartedActivity != null) continue

        // onNode fails when more than one node matches, so this expects exactly one text field on
        // the tab.
        rule.onNode(hasSetTextAction()).performTextInput("open Settings")
        rule.onNode(hasSetTextAction()).performImeAction()

        // The launch is started from the service, not from the activity; peek waits for it without
        // consuming it, and the next line consumes it to check the package.
        waitFor { shadowOf(service).peekNextStartedActivity() != null }
        assertEquals(settings.packageName, shadowOf(service).nextStartedActivity.`package`)
        // The history line is checked only after the agent's run has ended; fetchSemanticsNode
        // fails the test if no node shows that text.
        waitFor { !service.isSmartAgentRunning }
        rule.onNodeWithText("执行：打开「Settings」").fetchSemanticsNode()
        home.close()
    }

    @After
    fun unloadModel() {
        // The engine is a static field, so a model loaded in one test would otherwise still be
        // loaded in the next.
        LocalModelPlanner.engine = null
        File(app.filesDir, "gemma").deleteRecursively()
    }

    @Test
    fun downloadedModelLoadsFromTheAssistantTab() {
        // Reading the property starts the backend and sets clickpro.model.url before the download
        // reads it.
        ModelServer.backend
        ModelDownloadManager.startDownload(app)
        runBlocking { ModelDownloadManager.downloadJob!!.join() }
        val home = openAssistantTab()

        rule.onNodeWithText("Load on-device model").performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "On-device model loaded, ready to chat" }
        assertNotNull(LocalModelPlanner.engine)
        // Once the model has loaded, the load button no longer appears on the tab.
        assertEquals(0, rule.onAllNodesWithText("Load on-device model").fetchSemanticsNodes().size)
        home.close()
    }
}
