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
 * Callback that starts a drag like the non-zero kind of DotSelectAction and also passes false. The
 * difference is that beginDotDrag's last argument is the captured index instead of -1.
 */
public final class DotRetryAction implements Function0 {
    public final /* synthetic */ FloatDotData dotData;
    public final /* synthetic */ int index;
    public final /* synthetic */ SnapshotStateList dotList;
    public final /* synthetic */ MutableState selectedState;
    public final /* synthetic */ MutableState flagState;
    public final /* synthetic */ MutableIntState indexState;
    public final /* synthetic */ MutableFloatState offsetXState;
    public final /* synthetic */ MutableFloatState offsetYState;
    public final /* synthetic */ MutableFloatState scaleState;
    public final /* synthetic */ MutableFloatState rotationState;

    /**
     * The first int is the index, not a kind. The float states follow in offset X, offset Y,
     * scale, rotation order, then the index, selected and flag states, the list and the dot data.
     */
    public DotRetryAction(int i, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableFloatState mutableFloatState4, MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, SnapshotStateList snapshotStateList, FloatDotData floatDotData) {
        this.dotData = floatDotData;
        this.index = i;
        this.dotList = snapshotStateList;
        this.selectedState = mutableState;
        this.flagState = mutableState2;
        this.indexState = mutableIntState;
        this.offsetXState = mutableFloatState;
        this.offsetYState = mutableFloatState2;
        this.scaleState = mutableFloatState3;
        this.rotationState = mutableFloatState4;
    }

    public final Object invoke() {
        Set set = FloatOverlayServiceKt.tapActionTypes;
        // The action id is read from dotData each time invoke runs.
        String actionId = this.dotData.getActionId();
        FloatOverlayServiceKt.beginDotDrag(this.dotList, this.selectedState, this.flagState, this.indexState, this.offsetXState, this.offsetYState, this.scaleState, this.rotationState, actionId, false, this.index);
        return Unit.INSTANCE;
    }
}
