/*
 * Frame for AutoClickAccessibilityService.retryGesture. It carries the action to run, a shared
 * ObjectRef for that action's outcome, and the index, retry and delay counters across suspensions.
 * invokeSuspend stores the resumed value, flags the label and calls retryGesture with a null
 * action, 0 and this frame.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref;

public final class ServiceStepContinuation extends ContinuationImpl {
    public Function0 action;
    public Ref.ObjectRef resultRef;
    public Object result;
    public int label;
    public int index;
    public int retries;
    public int delay;
    public final AutoClickAccessibilityService service;

    public ServiceStepContinuation(AutoClickAccessibilityService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.service.retryGesture(null, 0, this);
    }
}
