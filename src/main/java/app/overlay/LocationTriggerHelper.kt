package app.overlay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.script.ScriptUtils
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage

/** Keeps LocationTriggerService running exactly while some script is bound to a place. */
object LocationTriggerHelper {
    /** When the last location fix arrived; the service's poller asks for one when it is stale. */
    class UpdateClock {
        @Volatile
        var lastUpdateAt = 0L

        fun recordUpdate() {
            lastUpdateAt = System.currentTimeMillis()
        }

        fun reset() {
            lastUpdateAt = 0L
        }
    }

    @JvmField
    val lock = UpdateClock()

    @JvmStatic
    fun getHelper(): LocationTriggerHelper = this

    /** Whether a script's effective settings hold an active location trigger. */
    @JvmStatic
    fun hasActiveTriggers(context: Context): Boolean {
        val global = ScriptSettingsRepository.getInstance(context).loadGlobalSettings()
        return ScriptStorage.getInstance(context).loadScripts().any {
            ScriptUtils.isLocationTriggerActive(ScriptUtils.effectiveSettings(it, global))
        }
    }

    /** Starts the trigger service after consent, with location permission and a bound script; else stops it. */
    @JvmStatic
    fun refreshAllScripts(context: Context) {
        // The service is named by its class name: it runs the bound scripts on each fix.
        val intent = Intent().setClassName(context, "com.brinonia.clickpro.service.LocationTriggerService")
        val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (LegalConsent.isLegalAccepted() && permitted && hasActiveTriggers(context)) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.stopService(intent)
        }
    }

    @JvmStatic
    fun synchronize(context: Context) = refreshAllScripts(context)
}
