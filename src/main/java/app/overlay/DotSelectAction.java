package app.overlay;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that starts a drag of one dot through beginDotDrag, passing the dot's action id and -1
 * as the last argument. The only difference between kinds is the boolean: kind 0 passes true and
 * every other kind passes false.
 */
public final class DotSelectAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ FloatDotData dotData;
    public final /* synthetic */ SnapshotStateList dotList;
    public final /* synthetic */ MutableState selectedState;
    public final /* synthetic */ MutableState flagState;
    public final /* synthetic */ MutableIntState indexState;
    public final /* synthetic */ MutableFloatState offsetXState;
    public final /* synthetic */ MutableFloatState offsetYState;
    public final /* synthetic */ MutableFloatState scaleState;
    public final /* synthetic */ MutableFloatState rotationState;

    /**
     * The argument order differs from the field order. Kind comes first, then the float states in
     * offset X, offset Y, scale, rotation order, then the index, selected and flag states, the
     * list and the dot data. Mixing up the float states would hand the wrong values to
     * beginDotDrag.
     */
    public /* synthetic */ DotSelectAction(int i, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableFloatState mutableFloatState4, MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, SnapshotStateList snapshotStateList, FloatDotData floatDotData) {
        this.kind = i;
        this.dotData = floatDotData;
        this.dotList = snapshotStateList;
        this.selectedState = mutableState;
        this.flagState = mutableState2;
        this.indexState = mutableIntState;
        this.offsetXState = mutableFloatState;
        this.offsetYState = mutableFloatState2;
        this.scaleState = mutableFloatState3;
        this.rotationState = mutableFloatState4;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FloatDotData floatDotData = this.dotData;
        switch (this.kind) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                String actionId = floatDotData.getActionId();
                // DotRetryAction makes this same call but passes its own index in place of this
                // -1.
                FloatOverlayServiceKt.beginDotDrag(this.dotList, this.selectedState, this.flagState, this.indexState, this.offsetXState, this.offsetYState, this.scaleState, this.rotationState, actionId, true, -1);
                return unit;
            default:
                Set set2 = FloatOverlayServiceKt.tapActionTypes;
                String actionId2 = floatDotData.getActionId();
                FloatOverlayServiceKt.beginDotDrag(this.dotList, this.selectedState, this.flagState, this.indexState, this.offsetXState, this.offsetYState, this.scaleState, this.rotationState, actionId2, false, -1);
                return unit;
        }
    }
}
