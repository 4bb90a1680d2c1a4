/*
 * Runs as a coroutine body for the accessibility service that takes the floating overlay's preview
 * view off screen. When no FloatOverlayService instance is running, it starts the service with the
 * detach_preview_for_gesture action. Otherwise it removes the preview view directly and sets the
 * service's previewDetached flag, so later runs leave the view alone. The body has no suspension
 * point and finishes in a single call.
 */
package app.overlay;

import android.content.Intent;

import androidx.compose.ui.platform.ComposeView;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AutoClickDetachCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoClickAccessibilityService $context;

    public AutoClickDetachCoroutine(AutoClickAccessibilityService autoClickAccessibilityService, Continuation continuation) {
        super(2, continuation);
        this.$context = autoClickAccessibilityService;
    }

    /**
     * Each launch gets a fresh instance that carries over the captured service; the incoming value
     * is ignored.
     */
    public final Continuation create(Object value, Continuation continuation) {
        return new AutoClickDetachCoroutine(this.$context, continuation);
    }

        /**
         * Casts its arguments, builds a new instance through create and runs its body at once with
         * Unit.
         */
        public final Object invoke(Object scope, Object continuation) {
        return ((AutoClickDetachCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the coroutine was resumed with a failure, before any overlay state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        FloatOverlayService floatOverlayService = FloatOverlayService.instance;
        if (floatOverlayService == null) {
            // No overlay running yet: ask the service to detach the preview once it starts.
            Intent intent = new Intent(this.$context, FloatOverlayService.class);
            intent.setAction("detach_preview_for_gesture");
            // In this branch the result is the ComponentName returned by startService, not Unit.
            return this.$context.startService(intent);
        }
        ComposeView previewView = floatOverlayService.previewView;
        // A null preview means there is nothing to remove, and the flag check keeps the same view
        // from being removed twice.
        if (previewView != null && !floatOverlayService.previewDetached) {
            floatOverlayService.removeOverlayView(previewView);
            floatOverlayService.previewDetached = true;
        }
        return Unit.INSTANCE;
    }
}
