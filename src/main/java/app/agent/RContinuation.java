/*
 * Holds the instruction, summary, index and step list of MultiTaskHost.planAgentRound across
 * suspensions.
 */
package app.agent;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// MultiTaskHost.planAgentRound 的挂起状态。
public final class RContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String instruction;
    public String summary;
    public int idx;
    public List steps;
    public final app.automation.MultiTaskHost owner;

    public RContinuation(app.automation.MultiTaskHost owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters planAgentRound with this object after setting the sign bit of label, passing
        // null, false and 0 for the remaining arguments.
        return this.owner.planAgentRound(null, null, null, null, false, 0, this);
    }
}
