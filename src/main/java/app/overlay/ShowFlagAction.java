package app.overlay;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import androidx.compose.ui.geometry.Offset;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callback that receives an ad result event. Every kind sets the visible flag to true and then
 * runs the done callback, in that order, so the callback runs with the flag already set.
 */
public final class ShowFlagAction implements Function1 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 onDone;
    public final /* synthetic */ MutableState visible;

    public /* synthetic */ ShowFlagAction(Function0 actionCallback, MutableState mutableState, int i) {
        this.kind = i;
        this.onDone = actionCallback;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Function0 actionCallback = this.onDone;
        MutableState mutableState = this.visible;
        int i = this.kind;
        // The argument must be an Offset or null. Any other type throws ClassCastException
        // here.
        Offset adResultEvent = (Offset) obj;
        switch (i) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                mutableState.setValue(Boolean.TRUE);
                actionCallback.invoke();
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                actionCallback.invoke();
                return unit;
        }
    }
}
