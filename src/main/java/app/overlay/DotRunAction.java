package app.overlay;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that moves one floating dot. It reads the dot's action id and passes it to moveFloatDot
 * together with the captured list, offsets, context, text, done callback and visible state.
 */
public final class DotRunAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ FloatDotData dotData;
    public final /* synthetic */ SnapshotStateList dotList;
    public final /* synthetic */ int offsetX;
    public final /* synthetic */ int offsetY;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String text;
    public final /* synthetic */ Function0 onDone;
    public final /* synthetic */ MutableState visible;

    /**
     * In the constructor the first two ints are the x and y offsets and the last int is the kind.
     */
    public /* synthetic */ DotRunAction(FloatDotData floatDotData, SnapshotStateList snapshotStateList, int i, int i2, Context context, String str, Function0 actionCallback, MutableState mutableState, int i3) {
        this.kind = i3;
        this.dotData = floatDotData;
        this.dotList = snapshotStateList;
        this.offsetX = i;
        this.offsetY = i2;
        this.context = context;
        this.text = str;
        this.onDone = actionCallback;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FloatDotData floatDotData = this.dotData;
        // Kind 0 and every other kind make the identical call, so the branch does not change any
        // argument.
        switch (this.kind) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                // The action id is read from dotData each time invoke runs, not at construction.
                String actionId = floatDotData.getActionId();
                FloatOverlayServiceKt.moveFloatDot(this.dotList, this.offsetX, this.offsetY, this.context, this.text, this.onDone, this.visible, actionId);
                return unit;
            default:
                Set set2 = FloatOverlayServiceKt.tapActionTypes;
                String actionId2 = floatDotData.getActionId();
                FloatOverlayServiceKt.moveFloatDot(this.dotList, this.offsetX, this.offsetY, this.context, this.text, this.onDone, this.visible, actionId2);
                return unit;
        }
    }
}
