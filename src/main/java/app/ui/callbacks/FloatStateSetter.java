package app.ui.callbacks;

import androidx.compose.runtime.MutableFloatState;

/**
 * Callback that writes its Float argument into the held float state. A non-Float argument fails at
 * the cast.
 */
public final class FloatStateSetter implements k2.k_2 {
    public final int index;
    public final MutableFloatState state;

    public FloatStateSetter(MutableFloatState fs, int index) {
        this.index = index;
        this.state = fs;
    }

    @Override
    public final Object invoke(Object value) {
        int idx = index;
        float v = (Float) value;
        // Every index value takes the same path.
        switch (idx) {
            case 0:
            case 1: {
                this.state.setFloatValue(v);
                return V1.t_2.a;
            }
            default: {
                this.state.setFloatValue(v);
                return V1.t_2.a;
            }
        }
    }
}
