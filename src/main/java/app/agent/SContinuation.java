package app.agent;

import java.util.Iterator;
import java.util.List;

import b2.c_2;

// MultiTaskHost.runAgentLoop 的挂起状态。
public final class SContinuation extends c_2 {
    public Object result;
    public int label;
    /**
     * From here down, the fields keep runAgentLoop's locals in this object, including the round,
     * step index and attempt counters.
     */
    public k2.k_2 callback;
    public k2.a_2 action;
    public String instruction;
    public AutoClickRunner runner;
    public List steps;
    public l2.s holder;
    public Iterator iterator;
    public AutomationStep step;
    public boolean flag;
    public int idx;
    public int round;
    public int stepIdx;
    public int stepCount;
    public int attempt;
    public final app.automation.MultiTaskHost owner;

    public SContinuation(app.automation.MultiTaskHost owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then re-enters runAgentLoop with null and false arguments
        // plus this object.
        return this.owner.runAgentLoop(null, false, null, null, null, this);
    }
}
