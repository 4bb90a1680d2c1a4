package ai.local;

/** Continuation state of {@link LocalModelPlanner#planAgentStep}. */
public final class ServiceContinuation2 extends b2.c_2 {
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public ServiceContinuation2(LocalModelPlanner localModelPlanner, b2.c_2 continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    /**
     * Re-enters planAgentStep with this object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        // The sign bit in label marks this object as resumed state for the re-entered method.
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.planAgentStep(null, null, null, null, null, this);
        return coroutine_suspended == a2.a_2.COROUTINE_SUSPENDED ? coroutine_suspended : new V1.k_2(coroutine_suspended);
    }
}
