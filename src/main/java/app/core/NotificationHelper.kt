package app.core

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.brinonia.clickpro.data.LegalConsent

/**
 * 通知渠道与通知权限。渠道在同意隐私条款后创建（init；之后每次启动 checkOnStartup），
 * 前台页面恢复时检查通知权限（checkOnResume）。
 */
object NotificationHelper {

    /** Set by LocationTriggerService when it could not go to the foreground. */
    @JvmField
    @Volatile
    var foregroundStartFailed = false

    /** The permission is asked at most once per process. */
    private var permissionRequested = false

    /** The channels that scheduled runs, wake-ups and location triggers post to. */
    @JvmStatic
    fun init(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                NotificationChannel("schedule_task", "定时任务", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel("auto_run_wake", "自动运行唤醒", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel("location_trigger", "定位触发", NotificationManager.IMPORTANCE_LOW),
            )
        )
    }

    @JvmStatic
    fun checkOnStartup(context: Context) {
        init(context)
    }

    /**
     * Before consent nothing is asked. On Android 13+ a missing notification permission is
     * requested once; after a failed foreground start with notifications off, the app's
     * notification settings open.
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
            return
        }
        if (foregroundStartFailed && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            foregroundStartFailed = false
            activity.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            )
        }
    }
}
