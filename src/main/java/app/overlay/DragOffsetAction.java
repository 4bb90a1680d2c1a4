package app.overlay;

import androidx.compose.runtime.MutableFloatState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Drag callback that takes x and y deltas and adds them to the captured offset states. Every kind
 * accumulates in the same way.
 */
public final class DragOffsetAction implements Function2 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableFloatState offsetXState;
    public final /* synthetic */ MutableFloatState offsetYState;

    public /* synthetic */ DragOffsetAction(MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, int i) {
        this.kind = i;
        this.offsetXState = mutableFloatState;
        this.offsetYState = mutableFloatState2;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be Float, or a ClassCastException is thrown. Deltas add up over
        // calls: an offset of 10 followed by deltas of 3 and then -5 ends at 8.
        float f = ((Float) obj).floatValue();
        float f2 = ((Float) obj2).floatValue();
        Unit unit = Unit.INSTANCE;
        MutableFloatState mutableFloatState = this.offsetXState;
        MutableFloatState mutableFloatState2 = this.offsetYState;
        switch (this.kind) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                mutableFloatState.setFloatValue(mutableFloatState.getFloatValue() + f);
                mutableFloatState2.setFloatValue(mutableFloatState2.getFloatValue() + f2);
                return unit;
            case 1:
                Set set2 = FloatOverlayServiceKt.tapActionTypes;
                mutableFloatState.setFloatValue(mutableFloatState.getFloatValue() + f);
                mutableFloatState2.setFloatValue(mutableFloatState2.getFloatValue() + f2);
                return unit;
            default:
                Set set3 = FloatOverlayServiceKt.tapActionTypes;
                mutableFloatState.setFloatValue(mutableFloatState.getFloatValue() + f);
                mutableFloatState2.setFloatValue(mutableFloatState2.getFloatValue() + f2);
                return unit;
        }
    }
}
