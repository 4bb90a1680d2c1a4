/*
 * Holds one of two actions for GdtSplashActivity, chosen by kind. Kind 0 stores legal acceptance
 * and starts the ad SDK. It then refreshes location-triggered scripts, sets up notifications, sets
 * the activity's Compose content and queues the splash-ad load. Any other kind finishes the
 * activity.
 */
package app.ads;

import app.overlay.LocationTriggerHelper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.compose.ComponentActivityKt;

import com.brinonia.clickpro.data.LegalConsent;
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity;

import app.core.NotificationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GdtSplashBootstrap implements Function0 {
    public final int kind;
    public final GdtSplashActivity activity;

    public GdtSplashBootstrap(GdtSplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = GdtSplashActivity.stabilityParameters;
                ((SharedPreferences) LegalConsent.prefs.getValue()).edit().putBoolean("legal_accepted", true).apply();
                boolean initStarted = GdtSdkInitializer.initStarted;
                GdtSplashActivity gdtSplashActivity = this.activity;
                Application application = gdtSplashActivity.getApplication();
                GdtSdkInitializer.initialize(application);
                Context context = gdtSplashActivity.getApplication();
                Context applicationContext = context.getApplicationContext();
                // A failed location refresh is logged and does not stop the remaining startup
                // steps.
                try {
                    LocationTriggerHelper.refreshAllScripts(applicationContext);
                } catch (Exception e) {
                    Log.e("AppBootstrap", "bootstrap failed: location sync", e);
                }
                Context notificationContext = context.getApplicationContext();
                NotificationHelper.init(notificationContext);
                ComponentActivityKt.setContent(gdtSplashActivity, null, GdtSplashActivity.emptyComposableLambda);
                // Posting to the decor view defers loadSplashAd to a later turn of the main
                // message queue, after setContent and this invoke return.
                gdtSplashActivity.getWindow().getDecorView().post(gdtSplashActivity::loadSplashAd);
                return Unit.INSTANCE;
            default:
                int i2 = GdtSplashActivity.stabilityParameters;
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
