/*
 * Coroutine body that moves the tab selection off index 2 when enabledState reads false. invoke
 * builds a copy bound to the continuation and runs it immediately; the body never suspends and
 * always returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

public final class ResetTabIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final State<Boolean> enabledState;
    public final MutableIntState tabIndex;

    public ResetTabIndexCoroutine(State<Boolean> enabledState, MutableIntState tabIndex, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabledState = enabledState;
        this.tabIndex = tabIndex;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ResetTabIndexCoroutine(this.enabledState, this.tabIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetTabIndexCoroutine coroutine = (ResetTabIndexCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only the pair "disabled" and "tab 2" changes anything: disabled on tab 2 goes to 0,
        // enabled on tab 2 stays 2, and disabled on tab 1 stays 1. A null value in enabledState
        // fails on unboxing with NullPointerException.
        if (!(this.enabledState.getValue()).booleanValue() && this.tabIndex.getIntValue() == 2) {
            this.tabIndex.setIntValue(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
