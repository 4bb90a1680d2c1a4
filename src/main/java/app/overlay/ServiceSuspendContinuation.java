/*
 * Keeps the state needed to resume OverlayController.awaitServiceReady after it suspends: the
 * resumed result, the label and the controller. On resume it re-enters that method with null as
 * the first argument and itself as the continuation.
 */
package app.overlay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OverlayController this$0;

    public ServiceSuspendContinuation(OverlayController overlayController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = overlayController;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitServiceReady(null, this);
    }
}
