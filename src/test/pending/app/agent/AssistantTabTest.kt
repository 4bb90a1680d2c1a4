package app.agent

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.ui.screens.SmartAssistantContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The assistant tab with no model: "open Settings" is planned by rules and run through the service. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssistantTabTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The compose rule's host activity comes from an AAR manifest that the build does not merge. */
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /** Waits while the main looper runs and its clock moves on (gestures, launches and waits use it). */
    private fun waitFor(condition: () -> Boolean) =
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    @Test
    fun openAppIsPlannedByRulesAndRunThroughTheService() {
        LanguageUtil.init(app)
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services",
            "${app.packageName}/${AutoClickAccessibilityService::class.java.canonicalName}")
        val service = Robolectric.setupService(AutoClickAccessibilityService::class.java)
        AutoClickAccessibilityService.instance = service
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = settings.packageName
                applicationInfo = ApplicationInfo().apply { packageName = settings.packageName; nonLocalizedLabel = "Settings" }
            })
            addActivityIfNotPresent(settings)
            addIntentFilterForActivity(settings, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        rule.setContent { SmartAssistantContent() }

        rule.onNode(hasSetTextAction()).performTextInput("open Settings")
        rule.onNode(hasSetTextAction()).performImeAction()

        waitFor { shadowOf(service).peekNextStartedActivity() != null }
        assertEquals(settings.packageName, shadowOf(service).nextStartedActivity.`package`)
        waitFor { !service.isSmartAgentRunning }
        rule.onNodeWithText("执行：打开「Settings」").fetchSemanticsNode()
    }
}
