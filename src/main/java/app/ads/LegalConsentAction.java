/*
 * Starts a reward ad when invoked and hands the outcome to an AdResultDispatcher. message becomes
 * its countdown key, onConfirm the countdown callback, and overlay the flag that turns one result
 * into a retry toast. DeferredTask wires it to the watch-ad button of the quota dialog.
 */
package app.ads;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LegalConsentAction implements Function0 {
    public final Context context;
    public final String message;
    public final Function0 onConfirm;
    public final boolean overlay;

    public LegalConsentAction(Context context, String str, Function0 actionCallback, boolean z) {
        this.context = context;
        this.message = str;
        this.onConfirm = actionCallback;
        this.overlay = z;
    }

    @Override
    public final Object invoke() {
        MutableState state = RewardAdState.rewardShowing;
        RewardAdState.show(this.context, true, new AdResultDispatcher(this.context, this.message, this.onConfirm, this.overlay));
        return Unit.INSTANCE;
    }
}
