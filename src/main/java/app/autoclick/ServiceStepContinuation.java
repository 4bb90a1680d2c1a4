package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import b2.c_2;

import k2.a_2;

import l2.q_2;

/**
 * Holds the action, result reference and retry counters of retryGesture while it is suspended.
 */
public final class ServiceStepContinuation extends c_2 {
    public a_2 action;
    public q_2 resultRef;
    public Object result;
    public int label;
    public int index;
    public int retries;
    public int delay;
    public final AutoClickAccessibilityService service;

    public ServiceStepContinuation(AutoClickAccessibilityService service, c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        // The null and 0 arguments are placeholders. The state lives in the fields above.
        return this.service.retryGesture(null, 0, this);
    }
}
