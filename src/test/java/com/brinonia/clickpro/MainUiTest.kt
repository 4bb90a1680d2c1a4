/*
 * Drives the real MainActivity and splash through ActivityScenario with an empty compose rule,
 * finding nodes by the app's localized strings. reset() runs before each test and puts the
 * process-wide stores in a known state. accept() writes the consent flag that MainActivity checks,
 * and launch() can pass a nav_route extra to open a given screen. The tests cover the consent
 * splash, the home list, a signed-out upload, the contact row, building and reordering a script in
 * the editor, deleting a scheduled script, the position preview and every route. They check
 * results through ScriptStorage, ScheduledTaskStorage, the shadow AlarmManager, toasts and started
 * intents.
 */
package com.brinonia.clickpro

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.overlay.TaskScheduler
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScheduledTaskStorage
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The main UI on the real activities: consent gate, home list, a new script, every route. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MainUiTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Getters, so each use reads the strings of the locale that is current at that moment.
     */
    private val strings get() = currentAppStrings()
    private val sub get() = currentSubPageStrings()

    // The stores are process-wide singletons, so each test starts signed out, with no consent and
    // no scripts; the permission guide is turned off, as a user may do, to keep the home screen in
    // front.
    @Before
    fun reset() {
        // Screens that fetch (upload, invite) reach the tests' one loopback API.
        LoopbackApi.start()
        // Consent starts off, so a launch goes to the splash unless the test calls accept().
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", false).commit()
        // Signed out, so screens that need a login send the user on to it.
        AuthStorage.clearLogin()
        ScriptStorage.getInstance(context).saveAll(emptyList())
        context.getSharedPreferences("gs_permission_guide_prefs", 0).edit().putBoolean("permanently_dismissed", true).commit()
    }

    private fun accept() = LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()

    /**
     * With a route, MainActivity starts with it as the nav_route extra; with null, no extra is
     * added.
     */
    private fun launch(route: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).apply { route?.let { putExtra("nav_route", it) } })

    @Test
    fun firstStartShowsPrivacyTermsAndAgreeGoesOnToMain() {
        // MainActivity sends a user without consent to the splash, which shows the terms.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val splash = shadowOf(main).nextStartedActivity
        assertEquals(GdtSplashActivity::class.java.name, splash.component?.className)
        // Launches the splash from the very intent MainActivity built.
        ActivityScenario.launch<GdtSplashActivity>(splash).use { scenario ->
            rule.onNodeWithText(sub.privacyAgreementTitle).assertExists()
            rule.onNodeWithText(sub.agreeContinue).performClick()
            rule.waitForIdle()
            assertTrue(LegalConsent.isLegalAccepted())
            // Consent registers the notification channels: location triggers, scheduled runs, wake-ups.
            assertEquals(listOf("auto_run_wake", "location_trigger", "schedule_task"),
                context.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }.sorted())
            // No splash ad can load, so the splash hands over to the main screen.
            scenario.onActivity { assertEquals(MainActivity::class.java.name, shadowOf(it).nextStartedActivity?.component?.className) }
        }
    }

    @Test
    fun homeListsTheSavedScriptsAfterAStartWithoutBootstrapFailures() {
        accept()
        ScriptStorage.getInstance(context).saveScript(ScriptUtils.createScript("Morning check-in"))
        launch().use {
            rule.onNodeWithText(strings.myScripts).assertExists()
            rule.onNodeWithText("Morning check-in").assertExists()
        }
        // The test fails if any AppBootstrap log message starting with "bootstrap failed" was
        // written during the launch.
        assertTrue(ShadowLog.getLogsForTag("AppBootstrap").none { it.msg.startsWith("bootstrap failed") })
    }

    @Test
    fun uploadFromAHomeScriptsMenuSendsASignedOutUserToLogin() {
        accept()
        ScriptStorage.getInstance(context).saveScript(ScriptUtils.createScript("Morning check-in"))
        launch().use {
            // A long press opens the script's menu.
            rule.onNodeWithText("Morning check-in").performTouchInput { longClick() }
            rule.onNodeWithText(strings.uploadToMarket).performClick()
            rule.waitForIdle()
            // The toast a signed-out upload must show before the login screen.
            assertEquals("请先登录后再上传脚本", ShadowToast.getTextOfLatestToast())
            // onFirst, since the login title may appear in more than one node.
            rule.onAllNodesWithText(strings.loginTitle).onFirst().assertExists()
        }
    }

    @Test
    fun mineContactRowShowsTheAddressAndMailsIt() {
        accept()
        val app = context as Application
        launch().use {
            rule.onNodeWithText(strings.tabMine).performClick()
            val row = rule.onNodeWithText(sub.contactLabel + "feedback@contact.example")
            // Drains what the launch started, so the next started activity is the one the row
            // opens.
            while (shadowOf(app).nextStartedActivity != null) continue
            row.performClick()
            val mail = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO to "mailto:feedback@contact.example", mail.action to mail.dataString)
            // With no mail app the row shows the address instead.
            shadowOf(app).checkActivities(true)
            row.performClick()
            assertEquals("feedback@contact.example", ShadowToast.getTextOfLatestToast())
        }
    }

    /**
     * Finds a text field by the label it shows, e.g. X or Y.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun aScriptCreatedFromHomeGetsATapAndASwipeIsReorderedAndOutlivesTheActivity() {
        accept()
        val storage = ScriptStorage.getInstance(context)
        launch().use { scenario ->
            rule.onAllNodesWithText(strings.newScript).onFirst().performClick()
            rule.waitForIdle()
            // reset() emptied the store, so the new script is the only one.
            val created = storage.loadScripts().single()

            // The new script opens in the editor: a tap with its coordinates.
            rule.onNodeWithText(sub.addMoreActions).performClick()
            field("X").performTextReplacement("100")
            field("Y").performTextReplacement("200")
            rule.onNodeWithText(sub.confirmAdd).performClick()
            rule.waitForIdle()
            // The row for the stored action must show that action's description.
            rule.onNodeWithText(sub.actionDescription(storage.findScript(created.id)!!.actions.single())).assertExists()

            // A swipe, chosen in the type picker.
            rule.onNodeWithText(sub.addMoreActions).performClick()
            // Clicking the current type label, CLICK, opens the type picker.
            rule.onAllNodesWithText(sub.actionTypeLabel(ActionType.CLICK)).onFirst().performClick()
            rule.onNodeWithText(sub.actionTypeLabel(ActionType.SWIPE)).performClick()
            field(sub.endYLabel).performTextReplacement("300")
            rule.onNodeWithText(sub.confirmAdd).performClick()
            rule.waitForIdle()
            // The first two stored actions in list order: the tap, then the swipe.
            val (tap, swipe) = storage.findScript(created.id)!!.actions
            assertEquals(ActionType.SWIPE to 300, swipe.type to swipe.endY)

            // Long press on the tap and drag it below the swipe.
            val row = rule.onNodeWithText(sub.actionDescription(tap))
            // Presses, holds 1 s of the test clock so the long press starts a drag, then moves 10
            // steps of 20 px (200 px in all) and releases.
            row.performTouchInput { down(center) }
            rule.mainClock.advanceTimeBy(1000)
            row.performTouchInput { repeat(10) { moveBy(Offset(0f, 20f)) }; up() }
            rule.waitForIdle()
            // The drag stored the swipe ahead of the tap.
            assertEquals(listOf(swipe.id, tap.id), storage.findScript(created.id)!!.actions.map { it.id })

            // After a recreation the order stands, and Back leads home to the script.
            scenario.recreate()
            rule.waitForIdle()
            // After recreate the rows are compared by screen position: the swipe's row must sit
            // higher.
            val swipeTop = rule.onNodeWithText(sub.actionDescription(swipe)).fetchSemanticsNode().boundsInRoot.top
            val tapTop = rule.onNodeWithText(sub.actionDescription(tap)).fetchSemanticsNode().boundsInRoot.top
            assertTrue(swipeTop < tapTop)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForIdle()
            rule.onNodeWithText(created.name).assertExists()
        }
    }

    @Test
    fun aScriptDeletedFromHomeTakesItsScheduledAlarmAlong() {
        accept()
        // The script has its own settings with scheduling on, so it has an alarm that deletion can
        // remove.
        val script = ScriptUtils.createScript("Nightly").copy(
            id = "s9", useGlobalSettings = false, settings = ScriptPlaySettings(scheduleEnabled = true),
        )
        ScriptStorage.getInstance(context).saveScript(script)
        // Arms the script's alarm; its taskId is the script id prefixed with script_, here
        // script_s9.
        TaskScheduler.scheduleScript(context, script)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        fun taskAlarms() = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.getStringExtra("taskId") == "script_s9" }
        assertEquals(1, taskAlarms().size)
        launch().use {
            // Clicks the ✖ node and then the delete text; the script must then leave the list.
            rule.onNodeWithText("\u2716").performClick()
            rule.onNodeWithText(strings.delete).performClick()
            rule.waitForIdle()
            rule.onNodeWithText("Nightly").assertDoesNotExist()
        }
        // Deleting the script also removed its stored task and cancelled its alarm.
        assertEquals(null, ScheduledTaskStorage.getInstance(context).getTaskById("script_s9"))
        assertTrue(taskAlarms().isEmpty())
    }

    @Test
    fun aTapLowInThePositionPreviewPicksAPointLowOnTheScreen() {
        accept()
        launch("position").use {
            // The coordinate label, whose text holds the X: and Y: values.
            val label = rule.onNodeWithText("X: ", substring = true)
            val top = label.fetchSemanticsNode().boundsInRoot.top
            // Taps at the horizontal centre, 200 dp below the top of the label.
            rule.onRoot().performTouchInput { click(Offset(centerX, top + 200.dp.toPx())) }
            // The Y value is parsed from the text after Y:.
            val y = label.fetchSemanticsNode().config[SemanticsProperties.Text].first().text.substringAfter("Y: ").toInt()
            // The preview is 280 dp high, and a tap in it stands for a point of the whole display.
            assertTrue("y = $y", y > 280 * context.resources.displayMetrics.density)
        }
    }

    @Test
    fun everyRouteOpensItsScreen() {
        accept()
        ScriptStorage.getInstance(context).saveScript(ScriptUtils.createScript("Route script").copy(id = "s1"))
        // Each route is paired with a title its screen must show; s1 is the script saved just
        // above.
        val routes = listOf(
            "index" to strings.myScripts,
            "script_editor/s1" to "Route script",
            "add_action/s1" to sub.addActionTitle,
            "global_play_settings" to strings.executionSettings,
            "scheduled_tasks" to strings.scheduledTasks,
            "scheduled_task_edit?taskId=" to sub.newScheduleTask,
            "position" to sub.screenPosition,
            "more_functions" to strings.moreFunctions,
            "vip" to strings.memberCenter,
            "login" to strings.loginTitle,
            "variable_manage" to strings.variableManage,
            "condition_rules" to strings.conditionRules,
            "script_import_export" to strings.scriptImportExport,
            "backup_restore" to strings.backupRestore,
            "run_logs" to strings.runLogs,
            "upload_script/s1" to sub.uploadToMarketTitle,
        )
        for ((route, title) in routes) {
            // Each screen is launched in its own scenario and closed before the next, and the
            // assertion message names the failing route.
            launch(route).use {
                rule.onAllNodesWithText(title).onFirst().assertExists("route $route")
            }
        }
        // The invite page is for signed-in users: it sends a signed-out one on to "login".
        launch("promotion").use { rule.onAllNodesWithText(strings.loginTitle).onFirst().assertExists() }
    }
}
