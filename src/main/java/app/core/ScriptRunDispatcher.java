/*
 * Decides how a script run starts by combining isVipActive, the script's effective timing settings
 * and today's run count from the shared "adscope_script_run_tracker" preferences. Each path either
 * records the run and starts the countdown directly, defers a consent flow through the main
 * looper, or shows a reward ad whose result dispatcher carries the script id, callback and timing
 * flag. The same preference keys are written by ScriptRunTracker.recordDailyRun, which is only
 * called here on the direct paths.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdResultDispatcher;
import app.ads.DeferredTask;
import app.ads.LegalConsentAction;
import app.ads.RewardAdState;
import app.autoclick.UiActionCallback;
import app.overlay.OverlayController;
import app.script.ScriptUtils;
import app.script.VipUtils;
import kotlin.jvm.functions.Function0;
import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.ScriptSettingsRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 执行脚本方法，根据VIP和登录状态判断来进行不同的操作方式.
 */
public abstract class ScriptRunDispatcher {
    public static void dispatchScript(Context context, String scriptId, Function0 callback) {
        final OverlayController overlayController = FloatOverlayService.overlayController;
        boolean usesAdvancedTiming = false;
        // Active VIP skips every check: the run is counted and the countdown starts immediately.
        if (OverlayController.isVipActive()) {
            ScriptRunTracker.recordDailyRun(context);
            OverlayController.startCountdown(context, scriptId, callback);
            return;
        }
        final ScriptItem script = ScriptStorage.Companion.getInstance(context).findScript(scriptId);
        final ScriptPlaySettings loadGlobalSettings = ScriptSettingsRepository.Companion.getInstance(context).loadGlobalSettings();
        // A missing script leaves usesAdvancedTiming false, so only the daily limit decides the
        // path.
        if (script != null) {
            //判断是否非VIP
            if (!OverlayController.isVipActive()) {
                final ScriptPlaySettings effectiveSettings = ScriptUtils.effectiveSettings(script, loadGlobalSettings);
                List dateFormats;
                // Random delay or variable interval alone marks advanced timing; otherwise
                // variable interval is false, so the next test reduces to whether isValidPercent
                // accepts the action interval.
                if (!effectiveSettings.getRandomDelay() && !effectiveSettings.getVariableInterval()) {
                    dateFormats = VipUtils.DATE_FORMATS;
                    if (!VipUtils.isValidPercent(effectiveSettings.getActionInterval()) && (!effectiveSettings.getVariableInterval() || !VipUtils.isValidPercent(effectiveSettings.getVariableIntervalMin()))) {
                        final List<ScriptAction> actions = script.getActions();
                        if (actions == null || !actions.isEmpty()) {
                            // 任一动作的延迟满足条件即视为使用了高级计时
                            final Iterator<ScriptAction> iterator = actions.iterator();
                            // Scans actions in order and stops at the first with a positive delay
                            // that isValidPercent accepts; delays of zero or below are ignored,
                            // and an empty list leaves the flag false.
                            while (iterator.hasNext()) {
                                final ScriptAction next = iterator.next();
                                if (next.getDelay() > 0) {
                                    dateFormats = VipUtils.DATE_FORMATS;
                                    if (VipUtils.isValidPercent(next.getDelay())) {
                                        usesAdvancedTiming = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        usesAdvancedTiming = true;
                    }
                }
                else {
                    usesAdvancedTiming = true;
                }
            }
        }
        //判断今日运行次数是否已达上限
        final OverlayController overlayController3 = FloatOverlayService.overlayController;
        final boolean vipActive = OverlayController.isVipActive();
        boolean limitReached;
        if (!vipActive) {
            // Reads the same date and count keys ScriptRunTracker writes; a stored date other than
            // today, compared as yyyy-MM-dd text in the default locale, counts as zero runs, e.g.
            // yesterday with 40 gives 0 today.
            final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("adscope_script_run_tracker", 0);
            final String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String string;
            if ((string = sharedPreferences.getString("date", "")) == null) {
                string = "";
            }
            int runCount;
            if (string.equals(format)) {
                runCount = sharedPreferences.getInt("count", 0);
            }
            else {
                runCount = 0;
            }
            final Context appContext = AuthStorage.appContext;
            // Limit is 50 runs when logged in and 5 for guests, e.g. a guest at 5 today or a
            // logged-in user at 50 is over the limit.
            limitReached = (runCount >= (AuthStorage.isLoggedIn() ? 50 : 5));
        }
        else {
            limitReached = false;
        }
        // Plain timing and room under the limit: count the run and start the countdown with no ad.
        if (!usesAdvancedTiming && !limitReached) {
            ScriptRunTracker.recordDailyRun(context);
            OverlayController.startCountdown(context, scriptId, callback);
            return;
        }
        // Recomputes the guest check from preferences; only a non-VIP guest with at least 5 runs
        // today takes the consent path, while a logged-in user over 50 falls through to the ad.
        if (limitReached) {
            int guestLimitReached;
            if (!OverlayController.isVipActive()) {
                final Context appContext2 = AuthStorage.appContext;
                if (!AuthStorage.isLoggedIn()) {
                    final SharedPreferences sharedPreferences2 = context.getApplicationContext().getSharedPreferences("adscope_script_run_tracker", 0);
                    final String format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    String string2;
                    if ((string2 = sharedPreferences2.getString("date", "")) == null) {
                        string2 = "";
                    }
                    int guestRunCount;
                    if (string2.equals(format2)) {
                        guestRunCount = sharedPreferences2.getInt("count", 0);
                    }
                    else {
                        guestRunCount = 0;
                    }
                    int reached = 0;
                    if (guestRunCount >= 5) {
                        reached = 1;
                    }
                    guestLimitReached = reached;
                }
                else {
                    guestLimitReached = 0;
                }
            }
            else {
                guestLimitReached = 0;
            }
            if (guestLimitReached != 0) {
                final UiActionCallback uiActionCallback = new UiActionCallback(context, 1);
                final LegalConsentAction onComplete = new LegalConsentAction(context, scriptId, callback, usesAdvancedTiming);
                // The consent flow is posted to the main looper so it runs on the UI thread even
                // if this method was called elsewhere; returning here means no ad is shown in this
                // call.
                new Handler(Looper.getMainLooper()).post(new DeferredTask(context, uiActionCallback, onComplete, 0));
                return;
            }
        }
        // Reached for advanced timing, or for a logged-in user over the limit; both branches show
        // the same ad and differ only in the flag handed to AdResultDispatcher.
        if (!usesAdvancedTiming) {
            RewardAdState.show(context, true, new AdResultDispatcher(context, scriptId, callback, false));
        }
        else {
            RewardAdState.show(context, true, new AdResultDispatcher(context, scriptId, callback, true));
        }
    }
}
