package app.overlay;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that passes the visible, index and two offset states to resetDragState. Every kind,
 * including unknown ones, makes the identical call, so kind does not change what happens.
 */
public final class UpdateStatesAction implements Function0 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState visibleState;
    public final /* synthetic */ MutableIntState indexState;
    public final /* synthetic */ MutableFloatState offsetXState;
    public final /* synthetic */ MutableFloatState offsetYState;

    /**
     * The X and Y offset states must stay in this order all the way to resetDragState. Swapping
     * the arguments here would swap the axes that resetDragState receives.
     */
    public /* synthetic */ UpdateStatesAction(MutableState mutableState, MutableIntState mutableIntState, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, int i) {
        this.kind = i;
        this.visibleState = mutableState;
        this.indexState = mutableIntState;
        this.offsetXState = mutableFloatState;
        this.offsetYState = mutableFloatState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FloatOverlayServiceKt.resetDragState(this.visibleState, this.indexState, this.offsetXState, this.offsetYState);
                return Unit.INSTANCE;
            case 1:
                FloatOverlayServiceKt.resetDragState(this.visibleState, this.indexState, this.offsetXState, this.offsetYState);
                return Unit.INSTANCE;
            default:
                FloatOverlayServiceKt.resetDragState(this.visibleState, this.indexState, this.offsetXState, this.offsetYState);
                return Unit.INSTANCE;
        }
    }
}
