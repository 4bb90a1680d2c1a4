/*
 * Wraps a one-argument callback and a fixed boolean as a two-argument suspend lambda, so that
 * launching it calls the callback with that boolean. invoke builds a new instance bound to the
 * given continuation through create, then runs invokeSuspend on that instance. invokeSuspend never
 * suspends: it rethrows a failed result, passes the stored boolean to the callback and returns
 * Unit.
 */
package app.overlay;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class BooleanCallbackCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean value;

    public BooleanCallbackCoroutine(kotlin.jvm.functions.Function1 booleanCallback, boolean bool, Continuation continuation) {
        super(2, continuation);
        this.callback = booleanCallback;
        this.value = bool;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        // Copies both captured fields into the new instance, so each launch runs with the same
        // callback and value but its own continuation.
        return new BooleanCallbackCoroutine(callback, value, c);
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        var scope = (CoroutineScope) scopeObj;
        var continuation = (Continuation) continuationObj;
        BooleanCallbackCoroutine coroutine = (BooleanCallbackCoroutine) create(scope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The return value of invokeSuspend is ignored, and invoke returns Unit in every case.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries an exception it is rethrown here, and the callback is
        // never called.
        ResultKt.throwOnFailure(obj);
        callback.invoke(value);
        return kotlin.Unit.INSTANCE;
    }
}
