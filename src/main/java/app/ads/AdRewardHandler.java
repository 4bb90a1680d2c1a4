/*
 * Handles a reward-ad result or builds a Compose scope, chosen by which constructor was used. With
 * kind 0, a Rewarded result counts a daily switch and then launches the script called name. Any
 * other result clears the static scriptActive flag and the service instance's scriptSwitching
 * flag. Kind 1 ignores its argument and returns a new ComposeScope built from name and context.
 */
package app.ads;

import app.editor.ComposeScope;

import android.content.Context;

import com.brinonia.clickpro.service.FloatOverlayService;

import app.core.ScriptLauncher;
import app.core.SwitchCounter;

import app.overlay.OverlayController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdRewardHandler implements Function1 {
    public final int kind;
    public final Context context;
    public final String name;

    /**
     * Context-first argument order selects kind 0; the String-first overload below selects kind 1.
     */
    public AdRewardHandler(Context context, String name) {
        this.kind = 0;
        this.context = context;
        this.name = name;
    }

    public AdRewardHandler(String name, Context context) {
        this.kind = 1;
        this.name = name;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AdResult adResult = (AdResult) obj;
                if (adResult == AdResult.Rewarded) {
                    // The switch is counted before the launch, so it stays counted even if
                    // launchScript throws.
                    SwitchCounter.recordDailySwitch(this.context);
                    ScriptLauncher.launchScript(this.context, this.name);
                } else {
                    OverlayController overlayController = FloatOverlayService.controller;
                    FloatOverlayService.scriptActive = false;
                    FloatOverlayService floatOverlayServiceInstance = FloatOverlayService.instance;
                    // When instance is null, only the static flag is reset.
                    if (floatOverlayServiceInstance != null) {
                        floatOverlayServiceInstance.scriptSwitching = false;
                    }
                }
                return Unit.INSTANCE;
            default:
                return new ComposeScope(2, this.name, this.context);
        }
    }
}
