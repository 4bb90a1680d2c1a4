/*
 * Wraps a single call to ContextLoader.load in a coroutine body, so the load can be launched
 * inside a coroutine scope. create makes a fresh instance bound to the same context for each run.
 * invoke runs the body at once and returns the loader's result.
 */
package app.overlay;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.core.ContextLoader;

public final class ContextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Context context;

    public ContextCoroutine(Context context, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) shape that invoke receives.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored; only the context is carried over to the new instance.
        return new ContextCoroutine(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContextCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before any loading starts.
        kotlin.ResultKt.throwOnFailure(result);
        // The body has no suspension point, so the loader's return value is the coroutine's result
        // directly.
        return ContextLoader.load(this.context);
    }
}
