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
import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.service.MidnightScriptBackupReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
        BackupPreferences.instance = null
        AuthStorage.appContext = app
        AuthStorage.saveLogin(LoginVo(accessToken = "tok-7", userId = 7L), "13800000000")
        ScriptStorage.getInstance(app).saveScript(ScriptItem("s4", "Nightly"))
        LoopbackApi.reply = 200 to """{"code":200,"data":{"url":"http://oss.example/b.json"}}"""

        BackupScheduler.scheduleMidnightAlarm(app)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(MidnightScriptBackupReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        alarms.fireAlarm(alarm)
        val deadline = System.currentTimeMillis() + 10_000
        fun recorded() = (BackupPreferences.instance?.prefs as SharedPreferences?)?.getString("last_backup_url", null)
        while (recorded() == null) {
            assertTrue("no backup was recorded in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("POST /prod-api/public/oss/upload" to "Bearer tok-7", LoopbackApi.requests.last())
        val upload = LoopbackApi.bodies.last()
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        assertTrue(upload.contains("clickpro_backup_u7_$day.json"))
        assertTrue(upload.contains("\"name\":\"Nightly\""))
        assertEquals("http://oss.example/b.json", recorded())
    }
}
