package app.core

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.overlay.LocationTriggerHelper
import com.brinonia.clickpro.data.LegalConsent

/**
 * The app's notification channels, and the retry of a location-trigger service that could not go
 * to the foreground (it may only do so while an activity of the app is in front).
 */
object NotificationHelper {
    /** Set by LocationTriggerService when its startForeground failed. */
    @JvmField
    @Volatile
    var foregroundStartFailed = false

    /** After consent: registers the channels of the trigger service and the scheduled runs. */
    @JvmStatic
    fun init(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(NotificationChannel("location_trigger", "定位触发", NotificationManager.IMPORTANCE_LOW))
        nm.createNotificationChannel(NotificationChannel("schedule_task", "定时任务", NotificationManager.IMPORTANCE_HIGH))
    }

    @JvmStatic
    fun checkOnStartup(context: Context) = init(context)

    /** With the app in front, a trigger service whose foreground start failed is started again. */
    @JvmStatic
    fun checkOnResume(activity: Activity) {
        if (foregroundStartFailed && LegalConsent.isLegalAccepted()) {
            foregroundStartFailed = false
            LocationTriggerHelper.synchronize(activity.applicationContext)
        }
    }

    @JvmStatic
    fun refresh(activity: Activity) = checkOnResume(activity)
}
