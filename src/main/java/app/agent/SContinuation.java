/*
 * Holds the running state of MultiTaskHost.runAgentLoop across suspensions: two callbacks, the
 * instruction, a runner, a step list with its iterator, the current step, a holder reference, a
 * flag, and int counters named idx, round, stepIdx, stepCount and attempt.
 */
package app.agent;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// MultiTaskHost.runAgentLoop 的挂起状态。
public final class SContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Function1 callback;
    public Function0 action;
    public String instruction;
    public AutoClickRunner runner;
    public List steps;
    public Ref.ObjectRef holder;
    public Iterator iterator;
    public AutomationStep step;
    public boolean flag;
    public int idx;
    public int round;
    public int stepIdx;
    public int stepCount;
    public int attempt;
    public final app.automation.MultiTaskHost owner;

    public SContinuation(app.automation.MultiTaskHost owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, keeping its low bits, and re-enters runAgentLoop with this
        // object, passing null and false for the other arguments.
        return this.owner.runAgentLoop(null, false, null, null, null, this);
    }
}
