/*
 * Holds the service and user text of AutoRouter.planInstruction across a suspension, so the call
 * can be resumed.
 */
package app.agent;

import android.accessibilityservice.AccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// AutoRouter.planInstruction 的挂起状态。
public final class KContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public AccessibilityService service;
    public String userText;
    public final AutoRouter owner;

    public KContinuation(AutoRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label without touching its low bits, then re-enters planInstruction
        // with this object and null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.planInstruction(null, null, this);
    }
}
