/*
 * Holds the resumed value and label for the service's performDoubleTap, so that suspend method can
 * continue after it suspends.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceScanContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AutoClickAccessibilityService service;

    public ServiceScanContinuation(AutoClickAccessibilityService autoClickAccessibilityService, ContinuationImpl continuation) {
        super(continuation);
        this.service = autoClickAccessibilityService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value, sets the top bit of label, and calls performDoubleTap again with null,
        // zero and 0L arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        AutoClickAccessibilityService autoClickAccessibilityService = AutoClickAccessibilityService.instance;
        return this.service.performDoubleTap(null, null, 0, 0L, 0, this);
    }
}
