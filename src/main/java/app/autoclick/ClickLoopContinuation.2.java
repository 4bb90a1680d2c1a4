package app.autoclick;

import b2.c_2;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

/**
 * Holds the coordinates, count and timing of dispatchPathWithRetry across suspensions.
 */
public final class ClickLoopContinuation extends c_2 {
    public final AutoClickAccessibilityService service;
    public int x, y, count, label;
    public long endTime, startTime;
    public Object result;

    public ClickLoopContinuation(AutoClickAccessibilityService service, c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The null and 0 arguments are placeholders for re-entry.
        return service.dispatchPathWithRetry(null, 0, this);
    }
}
