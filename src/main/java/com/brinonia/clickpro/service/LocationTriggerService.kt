/*
 * Foreground service that checks legal consent, a location permission and at least one active
 * trigger, then listens to GPS and network location updates and runs two coroutines on its own IO
 * scope. onStartCommand applies these checks and starts everything. startLocationUpdates registers
 * one shared LocationChangeListener. The companion's fetchLocationAndTrigger picks a recent or
 * fresh fix and passes it to LocationTriggerHelper.checkLocation. onDestroy releases the listener,
 * the polling job and the handler, then cancels the scope.
 */
package com.brinonia.clickpro.service

import app.core.NotificationHelper
import app.location.LocationHelper
import app.overlay.LocationChangeListener
import app.overlay.LocationPollingLambda
import app.overlay.LocationServiceLambda
import app.overlay.LocationTriggerHelper
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.data.LegalConsent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

/**
 * 前台服务：监听用户位置变化，到达设定位置后自动运行绑定的脚本。
 */
class LocationTriggerService : Service() {

    /** 协程作用域（IO 调度器），用于位置处理协程 */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 系统定位管理器 */
    var locationManager: LocationManager? = null

    /** 位置变化监听器 */
    var locationListener: LocationChangeListener? = null

    /** 定位协程句柄，重新启动前会先取消 */
    var job: Job? = null

    /** 主线程 Handler */
    val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
    }

    override fun onDestroy() {
        // Cancels the polling coroutine first, then unregisters the listener so no update arrives
        // during teardown.
        job?.cancel()
        job = null
        locationManager?.let { lm ->
            locationListener?.let { lm.removeUpdates(it) }
            locationListener = null
        }
        // Drops any pending posts so none runs after the service is gone.
        handler.removeCallbacksAndMessages(null)
        // Cancelling the scope also ends the LocationServiceLambda coroutine, which is not held in
        // job.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!LegalConsent.isLegalAccepted()) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Either fine or coarse permission is enough; the service stops only when both are
        // missing.
        val hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!hasFine && !hasCoarse) {
            stopSelf()
            return START_NOT_STICKY
        }
        // The scripts are read afresh for the active-trigger check below.
        if (!LocationTriggerHelper.hasActiveTriggers(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        try {
            // startForeground runs before any other work; an exception from here on sets
            // NotificationHelper.foregroundStartFailed and stops the service instead of crashing
            // it.
            startForeground(NOTIFICATION_ID, createNotification())
            startLocationUpdates()
            // A repeated start command cancels the previous polling coroutine, so only one runs at
            // a time.
            job?.cancel()
            job = scope.launch(block = LocationPollingLambda(this))
            scope.launch(block = LocationServiceLambda(this))
        } catch (e: Exception) {
            Log.w("LocationTriggerSvc", "start location foreground service failed", e)
            NotificationHelper.foregroundStartFailed = true
            stopSelf()
            return START_NOT_STICKY
        }
        // Sticky, so the system may recreate the service after killing it, and the checks above
        // run again then.
        return START_STICKY
    }

    /** 创建前台服务通知 */
    fun createNotification(): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not duplicate it, so this can run on every
        // start.
        manager.createNotificationChannel(
            NotificationChannel(
                "location_trigger", "定位触发", NotificationManager.IMPORTANCE_LOW
            )
        )
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent; tapping
        // the notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(this, "location_trigger")
            .setSmallIcon(2131492864)
            .setContentTitle("定位触发监听中")
            .setContentText("到达设定位置后将自动运行脚本")
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    /** 注册系统定位更新监听 */
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        // Unregisters any earlier listener so repeated starts do not stack duplicate
        // registrations.
        locationListener?.let { manager.removeUpdates(it) }
        locationListener = null
        val listener = LocationChangeListener(this)
        locationListener = listener
        // The same listener is registered for each enabled provider, with a 10-second minimum
        // interval and no minimum distance; if neither provider is enabled, nothing is registered.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (manager.isProviderEnabled(provider)) {
                // A failure for one provider is swallowed, so the other provider can still
                // register.
                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        manager.requestLocationUpdates(
                            provider, 10_000L,
                            0f, listener, Looper.getMainLooper()
                        )
                    } else {
                        // This overload delivers callbacks on the calling thread's Looper, which
                        // is the main thread when called from onStartCommand.
                        manager.requestLocationUpdates(
                            provider, 10_000L,
                            0f, listener
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 2108

        /**
         * 获取当前位置并尝试触发绑定脚本。
         * 优先使用最近位置，回退到单次定位。
         */
        @JvmStatic
        suspend fun fetchLocationAndTrigger(service: LocationTriggerService) {
            var location = LocationHelper.lastKnownLocation(service)
            // A last fix up to 45 seconds old is used as it is. For example, a 30-second-old fix
            // passes, while a 60-second-old one leads to currentLocation with 8_000L, falling back
            // to the stale fix if that returns null.
            if (location == null || System.currentTimeMillis() - location.time > 45_000L) {
                location = LocationHelper.currentLocation(service, 8_000L)
                    ?: LocationHelper.lastKnownLocation(service)
            }
            // With no fix at all, nothing is checked.
            if (location != null) {
                LocationTriggerHelper.checkLocation(service, location)
            }
        }
    }

}
