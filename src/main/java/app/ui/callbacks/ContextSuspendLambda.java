/*
 * Coroutine body that runs ContextLoader.load with the captured Context and returns its result as
 * the coroutine's value. create rebuilds the lambda around the same Context for each new
 * continuation, and invoke starts that copy with Unit.
 */
package app.ui.callbacks;

import android.content.Context;

import app.core.FailureUtils;

import app.core.ContextLoader;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContextSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ContextSuspendLambda(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextSuspendLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailed(obj);
        // The body never suspends, so load runs to completion inside this one step on whatever
        // dispatcher runs the coroutine.
        return ContextLoader.load(this.context);
    }
}
