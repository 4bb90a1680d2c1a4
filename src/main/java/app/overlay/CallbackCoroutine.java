/*
 * Wraps a plain callback as a two-argument suspend lambda so it can serve as a coroutine body; the
 * body never suspends, it runs the callback and returns Unit.
 */
package app.overlay;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend block that runs the given callback once.
 */
public final class CallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;

    public CallbackCoroutine(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallbackCoroutine(callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the given continuation and runs its body at once;
        // the first argument only goes to create and is not used.
        CallbackCoroutine coroutine = (CallbackCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown here, before the callback runs.
        kotlin.ResultKt.throwOnFailure(obj);
        callback.invoke();
        return Unit.INSTANCE;
    }
}
