/*
 * Holds the values of MultiTaskHost.executeStep that must survive a suspension, including the
 * runner, the step list, the instruction and an OpenApp step, so the call can resume.
 */
package app.agent;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// MultiTaskHost.executeStep 的挂起状态。
public final class EContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int idx;

    public AutoClickRunner step;
    public List steps;
    public String instruction;
    public OpenApp openApp;
    public final app.automation.MultiTaskHost owner;

    public EContinuation(app.automation.MultiTaskHost owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of label unchanged. executeStep is then
        // re-entered with this object as its continuation and null for the other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.executeStep(null, null, null, null, this);
    }
}
