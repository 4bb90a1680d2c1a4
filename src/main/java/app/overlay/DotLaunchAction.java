package app.overlay;

import android.content.Context;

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
 * Callback that ends a drag of one dot through finishDotDrag. It passes the dot's action id, the
 * captured states and paddings, and -1 as the last argument. Kind 0 passes true for the boolean
 * and any other kind passes false.
 */
public final class DotLaunchAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ FloatDotData dotData;
    public final /* synthetic */ SnapshotStateList dotList;
    public final /* synthetic */ int xOffset;
    public final /* synthetic */ int yOffset;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String text;
    public final /* synthetic */ Function0 onDone;
    public final /* synthetic */ MutableState visible;
    public final /* synthetic */ MutableFloatState offsetXState;
    public final /* synthetic */ MutableFloatState offsetYState;
    public final /* synthetic */ MutableFloatState scaleXState;
    public final /* synthetic */ MutableFloatState scaleYState;
    public final /* synthetic */ int padLeft;
    public final /* synthetic */ int padTop;
    public final /* synthetic */ int padRight;
    public final /* synthetic */ int padBottom;
    public final /* synthetic */ MutableState flagState;
    public final /* synthetic */ MutableIntState indexState;

    /**
     * The seven leading ints are, in order, the x offset, the y offset, the left, top, right and
     * bottom paddings, and the kind. After them come the Context, the four float states (offset X,
     * offset Y, scale X, scale Y), the index state, the visible state, the flag state, the list,
     * the dot data, the text and the callback. Because this order differs from the field order,
     * check each position when calling.
     */
    public /* synthetic */ DotLaunchAction(int i, int i2, int i3, int i4, int i5, int i6, int i7, Context context, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableFloatState mutableFloatState4, MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, SnapshotStateList snapshotStateList, FloatDotData floatDotData, String str, Function0 actionCallback) {
        this.kind = i7;
        this.dotData = floatDotData;
        this.dotList = snapshotStateList;
        this.xOffset = i;
        this.yOffset = i2;
        this.context = context;
        this.text = str;
        this.onDone = actionCallback;
        this.visible = mutableState;
        this.offsetXState = mutableFloatState;
        this.offsetYState = mutableFloatState2;
        this.scaleXState = mutableFloatState3;
        this.scaleYState = mutableFloatState4;
        this.padLeft = i3;
        this.padTop = i4;
        this.padRight = i5;
        this.padBottom = i6;
        this.flagState = mutableState2;
        this.indexState = mutableIntState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FloatDotData floatDotData = this.dotData;
        switch (this.kind) {
            case 0:
                Set set = FloatOverlayServiceKt.tapActionTypes;
                String actionId = floatDotData.getActionId();
                Context context = this.context;
                MutableState mutableState = this.visible;
                // finishDotDrag takes the paddings in left, top, right, bottom order, immediately
                // after the four float states.
                FloatOverlayServiceKt.finishDotDrag(this.dotList, this.xOffset, this.yOffset, context, this.text, this.onDone, mutableState, this.offsetXState, this.offsetYState, this.scaleXState, this.scaleYState, this.padLeft, this.padTop, this.padRight, this.padBottom, this.flagState, this.indexState, actionId, true, -1);
                return unit;
            default:
                Set set2 = FloatOverlayServiceKt.tapActionTypes;
                String actionId2 = floatDotData.getActionId();
                Context context2 = this.context;
                MutableState mutableState2 = this.visible;
                FloatOverlayServiceKt.finishDotDrag(this.dotList, this.xOffset, this.yOffset, context2, this.text, this.onDone, mutableState2, this.offsetXState, this.offsetYState, this.scaleXState, this.scaleYState, this.padLeft, this.padTop, this.padRight, this.padBottom, this.flagState, this.indexState, actionId2, false, -1);
                return unit;
        }
    }
}
