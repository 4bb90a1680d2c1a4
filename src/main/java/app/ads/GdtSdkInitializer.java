/*
 * Starts the GDT ad SDK at most once per process and lets callers wait for the outcome. initialize
 * claims the start under lock, sets personalization from a saved preference and starts the SDK
 * with GdtStartListener, which records the result and drains pendingCallbacks. whenInitialized
 * answers at once or queues under the same lock, so each callback gets one result.
 */
package app.ads;

import android.app.Application;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.brinonia.clickpro.data.AppContextHolder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class GdtSdkInitializer {
    public static volatile boolean initDone;
    /**
     * Set once and never reset here, so later initialize calls return at once even after a failed
     * start.
     */
    public static volatile boolean initStarted;
    public static volatile boolean initSucceeded;
    // callbacks waiting for the SDK start result
    public static final ArrayList<Function1> pendingCallbacks = new ArrayList<>();
    public static final Object lock = new Object();

    public static final void initialize(Application context) {
        synchronized (lock) {
            if (initStarted) {
                return;
            }
            // Only the flag is set under the lock; the SDK calls below run outside it, so a
            // concurrent caller returns without waiting for them.
            initStarted = true;
        }
        // A missing preference counts as enabled; enabled passes 0, disabled passes 1.
        GlobalSetting.setPersonalizedState(!((SharedPreferences) AppContextHolder.appLazy.getValue()).getBoolean("personalized_ad_enabled", true) ? 1 : 0);
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GdtStartListener());
    }

    public static final void whenInitialized(Function1 valueCallback) {
        synchronized (lock) {
            if (initDone) {
                valueCallback.invoke(Boolean.valueOf(initSucceeded));
            } else {
                pendingCallbacks.add(valueCallback);
            }
        }
    }
}
