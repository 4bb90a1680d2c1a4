/*
 * Tests scheduled script runs on Robolectric with the shadow AlarmManager. The first test uses the
 * hour and minute steppers of ScheduledTaskEditScreen to set a time two minutes ahead and saves
 * it. It checks the armed alarm and fires it, acting as the accessibility host that completes each
 * dispatched gesture, and waits for the run's non-info log entry. It then clears all alarms, sends
 * a boot broadcast and expects the same time a day later. The second test saves a task for today's
 * weekday straight into storage, fires it with no script saved, and waits for a re-arm seven days
 * on. Both tests reset the singleton stores first.
 */
package app.overlay

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScheduledTask
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.RunLogStorage
import com.brinonia.clickpro.data.ScheduledTaskStorage
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import com.brinonia.clickpro.ui.screens.ScheduledTaskEditScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

/** A task saved on the edit screen arms its alarm; the alarm runs the script; a reboot re-arms it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduledRunTest {
    /**
     * An empty rule: it finds nodes in whatever the test composes into its own ComponentActivity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun savedTaskArmsAnAlarmThatRunsTheScriptAndABootReArmsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The stores are process-wide singletons; this test starts from its own fresh prefs.
        ScriptStorage.instance = null
        ScheduledTaskStorage.instance = null
        // Reset too, so the wait below sees only the log entries of this run.
        RunLogStorage.instance = null
        LanguageUtil.init(app)
        // Lists the service as enabled, in the package/class form that this setting uses.
        Settings.Secure.putString(
            app.contentResolver, "enabled_accessibility_services",
            "${app.packageName}/${AutoClickAccessibilityService::class.java.canonicalName}",
        )
        val service = Robolectric.buildService(AutoClickAccessibilityService::class.java).create().get()
        // onServiceConnected is protected, hence the reflective call.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
        val tap = ScriptAction(id = "a1", type = ActionType.CLICK, x = 100, y = 200)
        // The script has its own settings of one loop and one tap action, so the run is expected
        // to dispatch exactly one gesture.
        ScriptStorage.getInstance(app).saveScript(
            ScriptItem("s1", "Morning", listOf(tap), ScriptPlaySettings(loopCount = 1), useGlobalSettings = false)
        )

        // The screen starts at 08:00; the steppers move it to the minute after next, which stays
        // ahead while they are clicked.
        val at = Calendar.getInstance().apply {
            // E.g. at 13:47:25 this gives 13:49:00; zeroing the seconds makes it equal the alarm's
            // trigger time.
            add(Calendar.MINUTE, 2); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val s = currentSubPageStrings()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ProvideAppLocalization { ScheduledTaskEditScreen(taskId = "", onBack = {}) }
        }
        val hour = at.get(Calendar.HOUR_OF_DAY)
        // The first +/− pair steps the hour: for hour 13 that is five clicks on +, and for hour 3
        // five clicks on the minus sign.
        repeat(Math.abs(hour - 8)) { rule.onAllNodesWithText(if (hour > 8) "+" else "\u2212")[0].performClick() }
        // The second + steps the minute up from 00, e.g. 49 clicks for 13:49.
        repeat(at.get(Calendar.MINUTE)) { rule.onAllNodesWithText("+")[1].performClick() }
        rule.onNodeWithText(s.save).performClick()

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Picks the alarm whose intent carries a taskId and ignores any other; single fails on
        // none or several.
        fun taskAlarm() = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.hasExtra("taskId") }
        val alarm = taskAlarm()
        assertEquals(at.timeInMillis, alarm.triggerAtTime)

        // The alarm's broadcast reaches ScheduleReceiver, which runs the script on the service;
        // the test plays the host, completing the tap it dispatches.
        alarms.fireAlarm(alarm)
        var taps = 0
        val deadline = System.currentTimeMillis() + 20_000
        while (RunLogStorage.getInstance(app).getAll().none { it.level != "info" }) {
            assertTrue("the run did not end in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            val dispatched = shadowOf(service).gesturesDispatched
            // Completes every gesture not seen yet, counting each one as a tap.
            while (taps < dispatched.size) dispatched[taps++].let { it.callback()?.onCompleted(it.description()) }
            Thread.sleep(5)
        }
        assertEquals(1, taps)
        // The run's entry for script s1 must be success.
        assertEquals("success", RunLogStorage.getInstance(app).getAll().first { it.scriptId == "s1" }.level)

        // Alarms are gone after a reboot; the boot broadcast arms the task again, for tomorrow.
        ShadowAlarmManager.reset()
        // Scoped to this package so the app's own receiver gets it; idling the looper then
        // delivers it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // E.g. 13:49 today becomes 13:49 tomorrow.
        at.add(Calendar.DAY_OF_YEAR, 1)
        assertEquals(at.timeInMillis, taskAlarm().triggerAtTime)
    }

    @Test
    fun weekdaysAreTheCalendarNumbersTheScreensSave() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScheduledTaskStorage.instance = null
        ScriptStorage.instance = null
        val at = Calendar.getInstance().apply {
            add(Calendar.MINUTE, 2); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // Only the day that ScriptUtils.describeWeekdays names as today (1 = Sunday … 7 = Saturday).
        val today = at.get(Calendar.DAY_OF_WEEK)
        // The weekday list has one entry, so the nearest trigger is today's time, still two
        // minutes ahead.
        val task = ScheduledTask("t1", "gone", "Morning", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), true, listOf(today), true)
        ScheduledTaskStorage.getInstance(app).saveTask(task)
        // Arms every stored task at once; exactly one alarm is expected.
        TaskScheduler.rescheduleAll(app)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(at.timeInMillis, alarms.scheduledAlarms.single().triggerAtTime)

        // Its script is missing, so this run fails; the task is still armed for next week's day.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // The only listed weekday comes round again seven days later.
        at.add(Calendar.DAY_OF_YEAR, 7)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for that trigger time, idling the main looper, for up to 20 s.
        while (alarms.scheduledAlarms.none { it.triggerAtTime == at.timeInMillis }) {
            assertTrue("the task was not armed again", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
