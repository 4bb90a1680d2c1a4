/*
 * Looks up a stored script by the given string, stops whatever the accessibility service is
 * running, and clears the overlay countdown. After a delay, it hands the script to an overlay task
 * on the main thread. Global settings are loaded only to decide whether the new run loops forever.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.OverlayStopTask;
import app.autoclick.OverlayUpdateTask;
import app.overlay.OverlayController;
import app.script.ScriptUtils;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScriptSettingsRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;

/**
 * Stops current execution and performs a full script switch via OverlayController.
 */
public abstract class ScriptLauncher {
    public static void launchScript(Context context, String str) {
        Context applicationContext = context.getApplicationContext();
        ScriptItem script = ScriptStorage.Companion.getInstance(applicationContext).findScript(str);
        // Unknown scripts are ignored, and nothing is stopped.
        if (script == null) return;

        // A loop count of zero or less, after merging with the global settings, marks the run as
        // infinite; it is computed before stopping and passed to the delayed task.
        final boolean isInfinite = ScriptUtils.effectiveSettings(script, ScriptSettingsRepository.Companion.getInstance(applicationContext).loadGlobalSettings()).getLoopCount() <= 0;
        OverlayController overlayCompanion = FloatOverlayService.overlayController;
        OverlayController.beginScriptSwitch(applicationContext);
        new Handler(Looper.getMainLooper()).post(new OverlayUpdateTask(1));
        AutoClickAccessibilityService instance = AutoClickAccessibilityService.instance;
        if (instance != null) instance.stopExecution();
        AutoClickAccessibilityService instance2 = AutoClickAccessibilityService.instance;
        if (instance2 != null) instance2.stopRequested = true;
        AutoClickAccessibilityService instance3 = AutoClickAccessibilityService.instance;
        OverlayController.cancelCountdown(instance3 != null ? instance3.getApplicationContext() : null);
        // The stop task runs 350 ms later on the main thread, after the stop flag has been set and
        // the countdown cancel has been issued above.
        new Handler(Looper.getMainLooper()).postDelayed(new OverlayStopTask(str, isInfinite), 350L);
    }
}
