package com.brinonia.clickpro

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.navigation.AppNavGraph
import com.brinonia.clickpro.ui.theme.GsAutoClickerTheme
import app.core.NotificationHelper
import app.location.EdgeToEdge
import app.overlay.TaskScheduler

class MainActivity : ComponentActivity() {

    // Current navigation route from the last delivered Intent, kept in Compose state
    // so that onNewIntent can update the displayed screen.
    private val navRoute = mutableStateOf<String?>(null)

    override fun attachBaseContext(newBase: Context) {
        // 确保LanguageUtil已初始化，以便getCurrentLanguage()可以正确读取语言设置
        LanguageUtil.init(newBase.applicationContext)
        
        // 从LanguageUtil获取当前语言设置
        val currentLang = LanguageUtil.getCurrentLanguage()
        // Only "en" selects English; every other value, including an unset one, falls back to
        // Simplified Chinese.
        val locale = if (currentLang == "en") {
            java.util.Locale.ENGLISH
        } else {
            java.util.Locale.SIMPLIFIED_CHINESE
        }
        // Works on a copy, so newBase's own configuration is left unchanged.
        val config = Configuration(newBase.resources.configuration).apply {
            setLocale(locale)
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EdgeToEdge.setup(this)

        // Legal gate: until legal consent is accepted, redirect to GdtSplashActivity,
        // carrying over the launch Intent's extras, data and action.
        if (!`LegalConsent`.isLegalAccepted()) {
            val intent = Intent(this, GdtSplashActivity::class.java)
                .apply {
                    getIntent()?.extras?.let { putExtras(it) }
                    getIntent()?.data?.let { data = it }
                    getIntent()?.action?.let { action = it }
                }
            startActivity(intent)
            // Finishing keeps Back from returning here, and the return skips setContent so no UI
            // is built before consent.
            finish()
            return
        }

        // Runs on first launch here and again in onNewIntent, so a task id is handled whether or
        // not the activity already exists.
        handleScheduleTaskId(getIntent())

        navRoute.value = resolveNavRoute(getIntent())

        setContent {
            ProvideAppLocalization {
                GsAutoClickerTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background,
                    ) {
                        // Reading navRoute.value inside composition lets onNewIntent's update
                        // recompose the graph with the new start destination.
                        AppNavGraph(startDestination = navRoute.value)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 更新 Activity 的当前 Intent，确保后续 getIntent() 返回最新的启动 Intent
        setIntent(intent)
        handleScheduleTaskId(intent)
        // Update the route only when the new Intent carries one.
        resolveNavRoute(intent)?.let { navRoute.value = it }
    }

    override fun onResume() {
        super.onResume()
        `NotificationHelper`.checkOnResume(this)
    }

    /**
     * 若 Intent 包含非空的 "scheduleTaskId"，交给 TaskScheduler 处理对应的定时任务。
     */
    private fun handleScheduleTaskId(intent: Intent?) {
        val taskId = intent?.getStringExtra("scheduleTaskId")
        // A null or empty id is ignored.
        if (!taskId.isNullOrEmpty()) {
            TaskScheduler.getInstance()
            TaskScheduler.handleScheduleTaskLaunch(this, taskId)
        }
    }

    companion object {
        /**
         * Returns the Compose navigation route carried by the Intent, or null to use the
         * default start destination.
         */
        fun resolveNavRoute(intent: Intent?): String? {
            // Explicit route string
            intent?.getStringExtra("nav_route")
                ?.takeUnless { it.isBlank() }
                ?.let {
                    // "nav_route" takes precedence over "nav_add_action"; a blank value counts as
                    // absent.
                    return it
                }

            // Fallback: build the add-action route
            val addAction = intent?.getStringExtra("nav_add_action")
                ?.takeUnless { it.isBlank() } ?: return null
            // The extra carries the script id (the overlay's add-action button sends it). A missing
            // action id yields an empty parameter, e.g. nav_add_action "s1" with no id gives
            // "add_action/s1?actionId=", which adds a new action to script s1.
            val actionId = intent?.getStringExtra("nav_action_id") ?: ""
            return "add_action/$addAction?actionId=$actionId"
        }
    }
}
