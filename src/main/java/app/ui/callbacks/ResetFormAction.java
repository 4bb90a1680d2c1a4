/*
 * Restores the add-action form to given values in one call. It sets the selection index, turns off
 * two boolean states and writes the x and y positions. It then runs the same float and
 * animated-value clearing helpers that DismissDialogAction uses.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class ResetFormAction implements kotlin.jvm.functions.Function0 {
    public final int selection;
    public final int xValue;
    public final int yValue;
    public final MutableIntState selectionState;
    public final MutableState openState;
    public final MutableState activeState;
    public final MutableFloatState xState;
    public final MutableFloatState yState;
    public final MutableState floatState;
    public final MutableState animatedValue;

    /**
     * This parameter order puts the x and y states before selectionState, unlike the field list,
     * so callers must follow this signature.
     */
    public ResetFormAction(int selection, int xValue, int yValue, MutableFloatState xState, MutableFloatState yState,
            MutableIntState selectionState, MutableState openState, MutableState activeState,
            MutableState floatState, MutableState animatedValue) {
        this.selection = selection;
        this.xValue = xValue;
        this.yValue = yValue;
        this.selectionState = selectionState;
        this.openState = openState;
        this.activeState = activeState;
        this.xState = xState;
        this.yState = yState;
        this.floatState = floatState;
        this.animatedValue = animatedValue;
    }

    @Override
    public final Object invoke() {
        this.selectionState.setIntValue(this.selection);
        this.openState.setValue(false);
        this.activeState.setValue(false);
        // The int coordinates widen to float exactly up to 16,777,216, so a screen-sized value
        // such as 1080 becomes 1080.0.
        this.xState.setFloatValue(this.xValue);
        this.yState.setFloatValue(this.yValue);
        AddActionScreenKt.clearFloatState(this.floatState);
        AddActionScreenKt.resetAnimatedValue(this.animatedValue);
        return kotlin.Unit.INSTANCE;
    }
}
