/*
 * Turns a reward-ad outcome into the next step of a script run. Ordinal 0, and ordinal 1 when flag
 * is false, record a daily run and start the overlay countdown for key with callback. Ordinal 1
 * with flag set only shows a retry toast, and ordinals 2 and 3 do nothing.
 */
package app.ads;

import app.core.ScriptRunTracker;

import app.overlay.OverlayController;

import android.content.Context;
import android.widget.Toast;

import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Handles a reward-ad result (kind 0; the downloaded-file kind 1 stands in FileAttachDispatcher).
 */
public final class AdResultDispatcher implements Function1 {
    public final int kind;
    public final Context context;
    public final String key;
    public final Object callback;
    public final boolean flag;

    /**
     * The only constructor fixes kind at 0, so invoke always takes case 0; callback must be a
     * Function0, since it is cast when the countdown starts.
     */
    public AdResultDispatcher(Context context, String str, Function0 actionCallback, boolean z) {
        this.kind = 0;
        this.context = context;
        this.key = str;
        this.callback = actionCallback;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AdResult adResult = (AdResult) obj;
                int ordinal = adResult.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2 && ordinal != 3) {
                            // An ordinal above 3 matches no branch and throws.
                            throw new NoWhenBranchMatchedException();
                        }
                    } else if (this.flag) {
                        Toast.makeText(this.context, "广告下发失败，请重试开启脚本", Toast.LENGTH_SHORT).show();
                    } else {
                        ScriptRunTracker.recordDailyRun(this.context);
                        OverlayController overlayController = FloatOverlayService.controller;
                        OverlayController.startCountdown(this.context, this.key, (Function0) this.callback);
                    }
                } else {
                    ScriptRunTracker.recordDailyRun(this.context);
                    OverlayController overlayController2 = FloatOverlayService.controller;
                    OverlayController.startCountdown(this.context, this.key, (Function0) this.callback);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
