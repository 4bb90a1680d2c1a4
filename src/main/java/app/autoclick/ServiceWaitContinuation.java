/*
 * Keeps the long values of the service's delay across suspensions, namely a duration, a start
 * time, a deadline and a remaining time, together with the resumed value and label.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceWaitContinuation extends ContinuationImpl {
    public long durationMs;
    public long startTime;
    public long deadline;
    public long remainingMs;
    public Object result;
    public int label;
    public final AutoClickAccessibilityService service;

    public ServiceWaitContinuation(AutoClickAccessibilityService autoClickAccessibilityService, ContinuationImpl continuation) {
        super(continuation);
        this.service = autoClickAccessibilityService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets the top bit of label, and re-enters delay with 0L as its
        // argument and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        AutoClickAccessibilityService autoClickAccessibilityService = AutoClickAccessibilityService.instance;
        return this.service.delay(0L, this);
    }
}
