package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

/**
 * Moves the tab index from 2 back to 0 when enabledState is false.
 */
public final class ResetTabIndexCoroutine extends b2.i_2 implements k2.n_2 {
    public final State<Boolean> enabledState;
    public final MutableIntState tabIndex;

    public ResetTabIndexCoroutine(State<Boolean> enabledState, MutableIntState tabIndex, Z1.c_2 continuation) {
        super(2, continuation);
        this.enabledState = enabledState;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Z1.c_2 create(Object value, Z1.c_2 continuation) {
        return new ResetTabIndexCoroutine(this.enabledState, this.tabIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetTabIndexCoroutine coroutine = (ResetTabIndexCoroutine) create(scope, (Z1.c_2) continuation);
        V1.t_2 unit = V1.t_2.a;
        // The body never suspends, so it finishes here, and unit is returned in any case.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a2.a_2 coroutineSingletons = a2.a_2.COROUTINE_SUSPENDED;
        n1.d5.b(obj);
        // Any other tab, or an enabled state, leaves the index unchanged.
        if (!(this.enabledState.getValue()).booleanValue() && this.tabIndex.getIntValue() == 2) {
            this.tabIndex.setIntValue(0);
        }
        return V1.t_2.a;
    }
}
