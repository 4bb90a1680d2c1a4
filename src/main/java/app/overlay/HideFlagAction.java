package app.overlay;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that hides by setting the visible flag to false and then running the done
 * callback. Kinds 2 and 3 go through dismissAndNotify instead. Every other kind, including unknown
 * values through default, uses the same set-false-then-invoke order.
 */
public final class HideFlagAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 onDone;
    public final /* synthetic */ MutableState visible;

    public /* synthetic */ HideFlagAction(Function0 actionCallback, MutableState mutableState, int i) {
        this.kind = i;
        this.onDone = actionCallback;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 actionCallback = this.onDone;
        MutableState mutableState = this.visible;
        // A new kind needs its own case only if it must differ from set-false-then-invoke.
        switch (this.kind) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
            case 1:
                Set set2 = FloatOverlayServiceKt.tapActionTypes;
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
            case 2:
                // dismissAndNotify receives both the callback and the state, so it decides the
                // order of hiding and notifying for kinds 2 and 3.
                PermissionGuideDialogKt.dismissAndNotify(actionCallback, mutableState);
                return unit;
            case 3:
                PermissionGuideDialogKt.dismissAndNotify(actionCallback, mutableState);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                actionCallback.invoke();
                return unit;
        }
    }
}
