/*
 * Checks that the midnight backup alarm, once fired for a logged-in user, uploads that user's
 * scripts and records where the upload can be fetched. The test logs in through LoopbackApi and
 * saves one script. It lets BackupScheduler arm the alarm and fires it on the shadow AlarmManager.
 * It then polls BackupPreferences until a last_backup_url appears and reads that URL back.
 */
package app.overlay

import android.app.AlarmManager
import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.service.MidnightScriptBackupReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Config
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The midnight alarm uploads the scripts as a backup file when logged in, and records it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MidnightBackupTest {
    @Test
    fun theMidnightAlarmUploadsTheBackupJsonWhenLoggedIn() {
        LoopbackApi.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The stores are process-wide singletons; this test starts from its own fresh prefs.
        ScriptStorage.instance = null
        // Cleared as well, so a URL saved by an earlier test can't end the wait below early.
        BackupPreferences.instance = null
        AuthStorage.appContext = app
        runBlocking { LoopbackApi.login("13800000007") }
        // Read after login, because the backup file name checked below must carry this id.
        val userId = AuthStorage.getPrefs().getLong("user_id", -1L)
        ScriptStorage.getInstance(app).saveScript(ScriptItem("s4", "Nightly"))

        BackupScheduler.scheduleMidnightAlarm(app)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single() fails unless exactly one alarm is armed.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(MidnightScriptBackupReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        alarms.fireAlarm(alarm)
        val deadline = System.currentTimeMillis() + 10_000
        // Null while no BackupPreferences instance exists yet, and also while the key is still
        // unset.
        fun recorded() = (BackupPreferences.instance?.prefs as SharedPreferences?)?.getString("last_backup_url", null)
        while (recorded() == null) {
            assertTrue("no backup was recorded in time", System.currentTimeMillis() < deadline)
            // Each pass runs the posted main-looper work, then sleeps so background work can
            // progress; the wait fails after 10 s.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The recorded URL serves the uploaded backup file back.
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // E.g. for user id 7 the URL must end in clickpro_backup_u7_, then the local day as eight
        // yyyyMMdd digits, then .json.
        assertTrue(recorded()!!.endsWith("clickpro_backup_u${userId}_$day.json"))
        assertTrue(URL(recorded()).readText().contains("\"name\":\"Nightly\""))
    }
}
