/*
 * Entry screen that holds the app behind legal consent and a splash ad before opening
 * MainActivity. The base context is relocalized first, so every screen here uses the stored
 * language. Without consent, only the Compose privacy screen is set, built from the companion's
 * nested wrappers. With consent, loadSplashAd is posted, VIP users skip the ad, and others wait
 * for the ad SDK. The lifecycle callbacks and the ad's dismiss callback meet through dismissed,
 * and launchMainActivity, guarded by finished, hands off once while forwarding the launching
 * intent.
 */
package com.brinonia.clickpro.integrations.gdt

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.ui.components.PrivacyAgreementScreen
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.theme.GsAutoClickerTheme
import app.ads.GdtSplashBootstrap
import app.ads.GdtSplashContent
import app.ads.GdtSdkInitializer
import app.overlay.OverlayController
import sequences.AdActivityLambda
import app.location.EdgeToEdge
import app.core.NotificationHelper
import java.util.Locale

class GdtSplashActivity : ComponentActivity(), SplashADListener {
    var splashAd: SplashAD? = null
    var adContainer: FrameLayout? = null
    /**
     * Set only in launchMainActivity; it stops a second launch and stops onADLoaded from showing
     * the ad afterwards.
     */
    var finished = false
    /**
     * Set by whichever of onResume and onADDismissed comes first and cleared by onPause. The
     * second of the two to find it set launches MainActivity, so the hand-off waits for both a
     * dismissed ad and a resumed activity.
     */
    var dismissed = false

    override fun attachBaseContext(newBase: Context) {
        val appContext = newBase.applicationContext
        LanguageUtil.init(appContext)
        // Only "en" maps to English; any other or missing value gives Simplified Chinese.
        val locale = when (LanguageUtil.getCurrentLanguage()) {
            "en" -> Locale.ENGLISH
            else -> Locale.SIMPLIFIED_CHINESE
        }
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        val localizedContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.setup(this)
        applyTransparentContentBars()

        // Until consent is given only the privacy screen is shown, and no ad or main screen is
        // started from this path.
        // Agree and disagree run GdtSplashBootstrap kinds 0 and 1 (see privacyAgreementScreen).
        if (!LegalConsent.isLegalAccepted()) {
            setContent(content = GdtSplashContent(this, 0) as @Composable () -> Unit)
            return
        }

        setContent(content = emptyComposableLambda)
        // Posting runs loadSplashAd on the main thread after onCreate returns, replacing the empty
        // content set just above.
        window.decorView.post(::loadSplashAd)
    }

    /**
     * Skipped while finishing. VIP users go straight to the main activity; the rest wait for the
     * ad SDK, then fetch the splash ad (ActivityLaunchTask kind 2).
     */
    fun loadSplashAd() {
        if (!isFinishing) {
            // Replaces the Compose content with a view layout; the view found next is the
            // container that onADLoaded shows the ad in.
            setContentView(2131427356)
            adContainer = findViewById(2131230876)
            if (OverlayController.isVipActive()) {
                launchMainActivity()
            } else {
                GdtSdkInitializer.whenInitialized(AdActivityLambda(this, 3))
            }
        }
    }

    private fun applyTransparentContentBars() {
        window.statusBarColor = Color.TRANSPARENT
        val contentWindow = window
        // WindowCompat picks the API 30 path or the legacy one by itself.
        WindowCompat.setDecorFitsSystemWindows(contentWindow, false)
        val controllerWindow = window
        // Makes sure the decor view is installed before the controller is used; light icons on
        // the dark splash.
        WindowCompat.getInsetsController(controllerWindow, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * Example: the user opens the ad and leaves, onPause clears dismissed, the ad is dismissed in
     * the background and sets it, and this resume then launches MainActivity.
     */
    override fun onResume() {
        super.onResume()
        NotificationHelper.checkOnResume(this)
        if (dismissed) {
            if (dismissed) {
                launchMainActivity()
            } else {
                dismissed = true
            }
            return
        }
        dismissed = true
    }

    override fun onPause() {
        super.onPause()
        dismissed = false
    }

    override fun onDestroy() {
        splashAd = null
        super.onDestroy()
    }

    override fun onADDismissed() {
        if (dismissed) {
            launchMainActivity()
        } else {
            dismissed = true
        }
    }

    override fun onADPresent() {}

    override fun onADClicked() {}

    override fun onADTick(millisUntilFinished: Long) {}

    override fun onADExposure() {}

    override fun onADLoaded(expireTimestamp: Long) {
        // Without a container nothing happens here, while an absent or invalid ad opens
        // MainActivity so the user is not left on the splash.
        val container = adContainer ?: return
        if (isFinishing || finished) return
        val ad = splashAd
        if (ad == null || !ad.isValid) {
            launchMainActivity()
            return
        }
        ad.showAd(container)
    }

    /**
     * Any failure to get an ad goes straight to MainActivity, with no retry.
     */
    override fun onNoAD(adError: AdError?) {
        launchMainActivity()
    }

    fun launchMainActivity() {
        if (finished || isFinishing) return
        finished = true
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            // Here intent is this activity's launching intent, not the new one; extras, data and
            // action are copied only when present.
            intent?.extras?.let { putExtras(it) }
            intent?.data?.let { setData(it) }
            intent?.action?.let { setAction(it) }
        }
        startActivity(mainIntent)
        finish()
    }

    companion object {
        @JvmField
        var stabilityParameters = 0

        /** The content once consent is given, while the ad loads. */
        @JvmField
        val emptyComposableLambda: @Composable () -> Unit = {}

        // The nested content of the privacy screen, composed through GdtSplashContent kinds 0 to 3.
        @JvmStatic
        @Composable
        fun localizedAgreement(activity: GdtSplashActivity): Any =
            ProvideAppLocalization(GdtSplashContent(activity, 3) as @Composable () -> Unit)

        @JvmStatic
        @Composable
        fun themedAgreement(activity: GdtSplashActivity): Any =
            GsAutoClickerTheme(GdtSplashContent(activity, 1) as @Composable () -> Unit)

        /**
         * A full-size Surface, so the agreement covers the whole edge-to-edge window under the
         * transparent status bar.
         */
        @JvmStatic
        @Composable
        fun surfaceAgreement(activity: GdtSplashActivity): Any =
            Surface(modifier = Modifier.fillMaxSize(), content = GdtSplashContent(activity, 2) as @Composable () -> Unit)

        @JvmStatic
        @Composable
        fun privacyAgreementScreen(activity: GdtSplashActivity): Any =
            PrivacyAgreementScreen(GdtSplashBootstrap(activity, 0) as () -> Unit, GdtSplashBootstrap(activity, 1) as () -> Unit)
    }
}
