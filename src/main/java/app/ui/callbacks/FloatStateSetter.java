/*
 * Writes each float it is called with into the captured MutableFloatState and returns Unit; index
 * picks a switch branch, but every branch makes the same setFloatValue call.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableFloatState;

public final class FloatStateSetter implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final MutableFloatState state;

    public FloatStateSetter(MutableFloatState fs, int index) {
        this.index = index;
        this.state = fs;
    }

    @Override
    public final Object invoke(Object value) {
        int idx = index;
        // A non-Float argument throws ClassCastException, and null fails on unboxing.
        float v = (Float) value;
        switch (idx) {
            case 0:
            case 1: {
                this.state.setFloatValue(v);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.state.setFloatValue(v);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
