/*
 * Coroutine body that removes the floating panel through OverlayManager, using the service it was
 * built with. It has no suspension points, so each launch runs straight through once.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Removes the floating run panel.
 */
public final class HideOverlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoClickAccessibilityService service;

    public HideOverlayCoroutine(AutoClickAccessibilityService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each launch gets a new instance that carries over only the service, so no state leaks
        // between runs.
        return new HideOverlayCoroutine(service, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The coroutine builder calls invoke, which creates the instance for this scope and
        // completion and then runs its body with Unit.
        return ((HideOverlayCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows if the coroutine was started with a failure result, before the overlay is
        // touched.
        ResultKt.throwOnFailure(o);
        OverlayManager.removeOverlay(service);
        return Unit.INSTANCE;
    }
}
