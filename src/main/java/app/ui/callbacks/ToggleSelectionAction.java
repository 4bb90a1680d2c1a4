/*
 * Click action with two modes. Mode 0 toggles itemId in the Set held by a MutableState and stores
 * a new set. Mode 1 sets the given seconds on an IntervalInputState. itemId holds the id in mode 0
 * and the seconds in mode 1.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import app.editor.IntervalInputState;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import java.util.Set;

/** Mode 0 toggles an id in a selection set; mode 1 sets the seconds of an interval input. */
public final class ToggleSelectionAction implements Function0 {
    public final int mode;
    public final int itemId;
    public final Object target;

    public ToggleSelectionAction(int itemId, MutableState target) {
        this.mode = 0;
        this.itemId = itemId;
        this.target = target;
    }

    public ToggleSelectionAction(IntervalInputState inputState, int seconds) {
        this.mode = 1;
        this.target = inputState;
        this.itemId = seconds;
    }

    @Override
    public final Object invoke() {
        // Mode 0 is the only case. Every other mode falls through to the interval branch below.
        switch (mode) {
            case 0: {
                MutableState state = (MutableState) this.target;
                Set selection = (Set) state.getValue();
                int id = itemId;
                // A new Set from SetsKt.minus or SetsKt.plus replaces the old value instead of
                // changing it in place. For example, {1, 3} with id 3 becomes {1}, and the next
                // call turns it back into {1, 3}.
                state.setValue(selection.contains(Integer.valueOf(id)) ? SetsKt.minus((Set) state.getValue(), Integer.valueOf(id)) : SetsKt.plus((Set) state.getValue(), Integer.valueOf(id)));
                return Unit.INSTANCE;
            }
        }
        ((IntervalInputState) this.target).setSeconds(this.itemId);
        return Unit.INSTANCE;
    }
}
