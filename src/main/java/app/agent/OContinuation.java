/*
 * Holds the locals of AutoRouter.waitForApp across suspensions: the service, timeout, target,
 * start time, deadline and the collected roots list.
 */
package app.agent;

import android.accessibilityservice.AccessibilityService;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// AutoRouter.waitForApp 的挂起状态。
public final class OContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public AccessibilityService service;
    public long timeoutMs;
    public String target;
    public long startTime;
    public long deadline;
    public List roots;
    public final AutoRouter owner;

    public OContinuation(AutoRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Keeps the low bits of label while setting its sign bit, then re-enters waitForApp with
        // this object, null arguments and 0L for the timeout.
        return this.owner.waitForApp(null, null, 0L, this);
    }
}
