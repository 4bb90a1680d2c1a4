/*
 * Accumulates two-dimensional movement: each call adds the Float deltas to the values held in an X
 * and a Y MutableState and returns Unit. The X value is read through readFloatAmount and the Y
 * value through readFloatState before each sum is written back to its state.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DragOffsetUpdater implements Function2 {
    public final MutableState offsetXState;
    public final MutableState offsetYState;
    public final int kind;

    public DragOffsetUpdater(MutableState xState, MutableState yState, int kind) {
        this.kind = kind;
        this.offsetXState = xState;
        this.offsetYState = yState;
    }

    @Override
    public final Object invoke(Object deltaX, Object deltaY) {
        // Both arguments must be non-null Floats; unboxing null throws NullPointerException and
        // any other type throws ClassCastException.
        float dx = (Float) deltaX;
        float dy = (Float) deltaY;
        // Every kind runs the same update: X 10.0 with dx 2.5 becomes 12.5, and Y 40.0 with dy
        // -4.0 becomes 36.0.
        switch (this.kind) {
            case 0: {
                MutableState xState = this.offsetXState;
                float currentX = AddActionScreenKt.readFloatAmount(xState);
                Unit unit = Unit.INSTANCE;
                xState.setValue(currentX + dx);
                MutableState yState = this.offsetYState;
                float currentY = AddActionScreenKt.readFloatState(yState);
                yState.setValue(currentY + dy);
                return unit;
            }
            case 1: {
                MutableState xState = this.offsetXState;
                float currentX = AddActionScreenKt.readFloatAmount(xState);
                Unit unit = Unit.INSTANCE;
                xState.setValue(currentX + dx);
                MutableState yState = this.offsetYState;
                float currentY = AddActionScreenKt.readFloatState(yState);
                yState.setValue(currentY + dy);
                return unit;
            }
            default: {
                MutableState xState = this.offsetXState;
                float currentX = AddActionScreenKt.readFloatAmount(xState);
                Unit unit = Unit.INSTANCE;
                xState.setValue(currentX + dx);
                MutableState yState = this.offsetYState;
                float currentY = AddActionScreenKt.readFloatState(yState);
                yState.setValue(currentY + dy);
                return unit;
            }
        }

    }
}
