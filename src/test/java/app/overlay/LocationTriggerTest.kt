package app.overlay

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.script.EventKind
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.LocationTriggerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The location service runs a script bound to a place when the device enters it, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationTriggerTest {
    @Test
    fun aFixInsideTheRadiusRunsTheBoundScriptOnceAndOneOutsideDoesNot() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The stores are process-wide singletons; this test starts from its own fresh prefs.
        ScriptStorage.instance = null
        BackupPreferences.secondaryInstance = null
        LanguageUtil.init(app)
        LegalConsent.appContext = app
        app.getSharedPreferences("gs_app_settings", 0).edit().putBoolean("legal_accepted", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putString(
            app.contentResolver, "enabled_accessibility_services",
            "${app.packageName}/${AutoClickAccessibilityService::class.java.canonicalName}",
        )
        val service = Robolectric.buildService(AutoClickAccessibilityService::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
        val settings = ScriptPlaySettings(
            loopCount = 1, locationTriggerEnabled = true, locationTriggerMode = EventKind.ENTER,
            locationLatitude = 31.2304, locationLongitude = 121.4737, locationRadiusMeters = 200,
        )
        val tap = ScriptAction(id = "a1", type = ActionType.CLICK, x = 100, y = 200)
        ScriptStorage.getInstance(app).saveScript(ScriptItem("s2", "Office", listOf(tap), settings))

        // With consent, permission and a bound script, the helper starts the trigger service.
        LocationTriggerHelper.refreshAllScripts(app)
        val started = shadowOf(app).nextStartedService
        val controller = Robolectric.buildService(LocationTriggerService::class.java, started).create().startCommand(0, 1)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        var taps = 0
        // One fix from the GPS listener, 11 s after the last (it asks for one each 10 s); the test
        // plays the host for 2 s, completing each tap.
        fun fix(lat: Double, lng: Double) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            val until = System.currentTimeMillis() + 2_000
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                val dispatched = shadowOf(service).gesturesDispatched
                while (taps < dispatched.size) dispatched[taps++].let { it.callback()?.onCompleted(it.description()) }
                Thread.sleep(5)
            }
        }
        fix(31.2310, 121.4740) // about 70 m from the place: entering runs the script
        fix(31.2312, 121.4741) // still inside: no second run
        fix(31.3000, 121.5000) // about 8 km away: leaving does not run an ENTER trigger
        assertEquals(1, taps)
        // With the bound script deleted, the next fix stops the service.
        ScriptStorage.getInstance(app).removeScript("s2")
        fix(31.2310, 121.4740)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }
}
