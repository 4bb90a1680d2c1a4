package com.brinonia.clickpro

import app.ads.GdtSdkInitializer
import android.app.Application
import android.util.Log
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.LoginState
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.StorageProvider
import com.brinonia.clickpro.data.AppContextHolder
import app.core.NotificationHelper
import app.core.WeChatPayManager
import app.location.EdgeToEdge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.overlay.BackupScheduler
import app.overlay.LocationTriggerHelper
import app.overlay.TaskScheduler
import startup.startupVipCoroutine

class GsAutoClickerApp : Application() {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; work launched
     * here runs on the IO dispatcher, off the main thread.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        EdgeToEdge.setup(this)

        val storage = ScriptStorage

        // Each bootstrap step has its own try/catch, so a failure is logged under "AppBootstrap"
        // and the later steps still run.
        try {
            // Sync step: initialize core application context holders used by storage, auth, and login state.
            `LanguageUtil`.init(this)
            `AuthStorage`.appContext = applicationContext;
            `LegalConsent`.appContext = applicationContext;
            `AppContextHolder`.appContext = applicationContext;
            `StorageProvider`.appContext = applicationContext
            `LoginState`.appContext = applicationContext
            // The app contexts are assigned first because the prefs read below depend on them.
            val flow = `LoginState`.`loggedInFlow`
            val prefs = `LoginState`.loggedInLazy.value
            // Defaults to false when the key is absent, so a fresh install starts with the flow
            // false.
            val advanced = prefs.getBoolean("advanced_features_enabled", false)
            flow.value = advanced
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: storage init", e)
        }

        try {
            // Sync step: keep the recorded accessibility connection flag in line with whether the
            // Accessibility Service is currently running.
            val store = storage.getInstance(this)
            // A non-null instance means the service is connected in this process; the stored flag
            // is written only when it differs.
            val running = AutoClickAccessibilityService.instance != null
            val recorded = store.prefs.getBoolean("accessibility_ext_connected", false)
            if (recorded != running) {
                store.setAccessibilityConnected(running)
            }
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: accessibility sync", e)
        }

        try {
            // Ad SDK is initialized only after legal consent has been accepted.
            if (`LegalConsent`.isLegalAccepted()) {
                GdtSdkInitializer.initialize(this)
            }
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: ad sdk", e)
        }

        try {
            // 微信 SDK 初始化
            // Register the WeChat app id at startup if configured
            val appId: String? = "YOUR_WECHAT_APP_ID".takeUnless { it.isBlank() || it.equals("YOUR_APP_ID", ignoreCase = false) }
            if (appId != null) {
                // An api already registered for the same app id is kept as is.
                if (`WeChatPayManager`.api == null || `WeChatPayManager`.appId != appId) {
                    val api = WXAPIFactory.createWXAPI(applicationContext, appId, true);
                    api.registerApp(appId);
                    `WeChatPayManager`.api = api;
                    `WeChatPayManager`.appId = appId;
                }
            }
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: wechat", e)
        }

        try {
            // Sync step: perform storage migrations for both script repositories.
            val store = storage.getInstance(this)
            // Migrations run before the scheduling steps below, so sync and reschedule read
            // migrated data.
            // Both migrations share one version key, which only migrateData writes, so the
            // settings migration goes first.
            val repo = ScriptSettingsRepository.getInstance(this)
            repo.migrateLegacySettings()
            store.migrateData()
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: data migrate", e)
        }

        // Sync step: get the scheduler singleton (used by the checker below).
        val scheduler = TaskScheduler.getInstance();

        try {
            // Sync step: sync scripts and reschedule all tasks.
            `TaskScheduler`.syncAllScripts(this);
            // Scripts are synced before all tasks are rescheduled.
            `TaskScheduler`.rescheduleAll(this);
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: schedule sync", e)
        }

        try {
            // Sync step: start the schedule checker.
            scheduler.startTicker(this);
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: schedule checker", e)
        }

        if (LegalConsent.isLegalAccepted()) {
            try {
                // Location sync runs only after legal consent has been accepted.
                LocationTriggerHelper.refreshAllScripts(this);
            } catch (e: Exception) {
                Log.e("AppBootstrap", "bootstrap failed: location sync", e)
            }
            `NotificationHelper`.checkOnStartup(this)
        }

        try {
            // cloud backup: schedule the backup alarm.
            `BackupScheduler`.getInstance()
            `BackupScheduler`.scheduleMidnightAlarm(this)
        } catch (e: Exception) {
            Log.e("AppBootstrap", "bootstrap failed: cloud backup alarm", e)
        }

        // The VIP check runs on appScope, so onCreate does not wait for it; it is skipped when not
        // logged in.
        if (`AuthStorage`.isLoggedIn()) {
            appScope.launch { startupVipCoroutine(this@GsAutoClickerApp) }
        }
    }
}
