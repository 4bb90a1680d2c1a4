package app.core

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.overlay.LocationTriggerHelper
import com.brinonia.clickpro.data.LegalConsent

/**
 * The app's notification channels, the notification permission, and the retry of a
 * location-trigger service that could not go to the foreground (it may only do so while an
 * activity of the app is in front).
 */
object NotificationHelper {
    /** Set by LocationTriggerService when its startForeground failed. */
    @JvmField
    @Volatile
    var foregroundStartFailed = false

    /** The permission is asked at most once per process. */
    private var permissionRequested = false

    /** After consent: registers the channels of the trigger service, the scheduled runs and the wake-ups. */
    @JvmStatic
    fun init(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(NotificationChannel("location_trigger", "定位触发", NotificationManager.IMPORTANCE_LOW))
        nm.createNotificationChannel(NotificationChannel("schedule_task", "定时任务", NotificationManager.IMPORTANCE_HIGH))
        nm.createNotificationChannel(NotificationChannel("auto_run_wake", "自动运行唤醒", NotificationManager.IMPORTANCE_HIGH))
    }

    @JvmStatic
    fun checkOnStartup(context: Context) = init(context)

    /**
     * Once consent is given: on Android 13+ a missing notification permission is requested once;
     * a trigger service whose foreground start failed is started again now the app is in front.
     */
    @JvmStatic
    fun checkOnResume(activity: Activity) {
        if (!LegalConsent.isLegalAccepted()) return
        if (Build.VERSION.SDK_INT >= 33 && !permissionRequested &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionRequested = true
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 3103)
        }
        if (foregroundStartFailed) {
            foregroundStartFailed = false
            LocationTriggerHelper.refreshAllScripts(activity.applicationContext)
        }
    }
}
