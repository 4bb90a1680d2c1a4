/*
 * Adapts a callback into a single no-argument action, with kind choosing the input. Kind 0 takes
 * an AdResult and runs the action only for Rewarded. Other kinds take a Compose Offset, ignore its
 * value and run the action; kinds 2 and above skip it when it is null.
 */
package app.ads;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdResultHandler implements Function1 {
    public final int kind;
    public final Function0 action;

    /**
     * Any kind above 2 behaves like kind 2.
     */
    public AdResultHandler(Function0 actionCallback, int kind) {
        this.kind = kind;
        this.action = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AdResult adResult = (AdResult) obj;
                if (adResult == AdResult.Rewarded) {
                    this.action.invoke();
                }
                break;
            case 1:
                Offset adResultEvent = (Offset) obj;
                this.action.invoke();
                break;
            case 2:
                Offset adResultEvent2 = (Offset) obj;
                Function0 actionCallback = this.action;
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                break;
            default:
                Offset adResultEvent3 = (Offset) obj;
                Function0 actionCallback2 = this.action;
                if (actionCallback2 != null) {
                    actionCallback2.invoke();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
