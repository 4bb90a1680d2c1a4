package app.overlay

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.core.AccessibilityServiceHelper
import app.core.ScreenWakeHelper
import app.script.EventKind
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.StorageProvider
import com.brinonia.clickpro.service.LocationTriggerService
import kotlinx.coroutines.launch

/**
 * Runs the scripts bound to a place when the device enters or leaves it. Whether the device was
 * inside is kept per script (BackupPreferences), so a script runs once per crossing, not on every
 * fix.
 */
object LocationTriggerHelper {

    /** Scripts whose effective settings hold an enabled trigger with a point other than 0,0. */
    private fun triggerScripts(context: Context): List<ScriptItem> {
        val global = ScriptSettingsRepository.getInstance(context).loadGlobalSettings()
        return ScriptStorage.getInstance(context).loadScripts().filter {
            ScriptUtils.isLocationTriggerActive(ScriptUtils.effectiveSettings(it, global))
        }
    }

    fun hasActiveTriggers(context: Context): Boolean = triggerScripts(context).isNotEmpty()

    /**
     * Starts the location service after consent, with a location permission, while some script
     * has an active trigger, and stops it otherwise (a foreground service must not be started only
     * to stop itself).
     */
    @JvmStatic
    fun refreshAllScripts(context: Context) {
        val appContext = context.applicationContext
        val intent = Intent(appContext, LocationTriggerService::class.java)
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED }
        if (LegalConsent.isLegalAccepted() && permitted && hasActiveTriggers(appContext)) {
            ContextCompat.startForegroundService(appContext, intent)
        } else {
            appContext.stopService(intent)
        }
    }

    /**
     * A script about to be deleted: its stored side is forgotten. The service stops by itself on
     * the next fix once no trigger is left (checkLocation).
     */
    fun cancel(context: Context, scriptId: String) {
        StorageProvider.getConfigStore(context.applicationContext).setLocationInside(scriptId, false)
    }

    /** A fix from the listener arrives on the main thread; the check runs on the service's IO scope. */
    @JvmStatic
    fun checkLocationTriggers(service: LocationTriggerService, location: Location) {
        service.scope.launch { checkLocation(service, location) }
    }

    /**
     * Compares the fix with each bound place (inside = within the radius). On a change of side the
     * new side is stored, and the script runs when the change is the one its mode waits for.
     * Synchronized, so two fixes checked at once (listener and poller) see each other's side.
     */
    @Synchronized
    fun checkLocation(context: Context, location: Location) {
        val appContext = context.applicationContext
        val global = ScriptSettingsRepository.getInstance(appContext).loadGlobalSettings()
        val store = StorageProvider.getConfigStore(appContext)
        val scripts = triggerScripts(appContext)
        // The last trigger is gone (its script deleted or restored over): the service stops.
        if (scripts.isEmpty()) (context as? Service)?.stopSelf()
        for (script in scripts) {
            val settings = ScriptUtils.effectiveSettings(script, global)
            val distance = ScriptUtils.distanceMeters(
                settings.locationLatitude, settings.locationLongitude,
                location.latitude, location.longitude,
            )
            val inside = distance <= settings.locationRadiusMeters
            if (inside == store.isLocationInside(script.id)) continue
            store.setLocationInside(script.id, inside)
            val fire = when (settings.locationTriggerMode) {
                EventKind.ENTER -> inside
                EventKind.EXIT -> !inside
                EventKind.BOTH -> true
            }
            if (fire && script.actions.isNotEmpty()) {
                ScreenWakeHelper.wakeScreenAndNotify(appContext, "定位触发", "即将运行脚本「${script.name}」")
                if (AccessibilityServiceHelper.isServiceConnected(appContext)) {
                    // A loop count of zero or less means loop without limit.
                    AccessibilityServiceHelper.updateScript(script.id, settings.loopCount <= 0)
                }
            }
        }
    }
}
