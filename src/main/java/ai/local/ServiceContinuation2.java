/*
 * Keeps the last result and step label for LocalModelPlanner.planAgentStep. On resume,
 * invokeSuspend stores the incoming result, sets the sign bit of label and calls planAgentStep
 * with five null arguments and itself as the continuation.
 */
package ai.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state of {@link LocalModelPlanner#planAgentStep}. */
public final class ServiceContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public ServiceContinuation2(LocalModelPlanner localModelPlanner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.planAgentStep(null, null, null, null, null, this);
        return coroutine_suspended;
    }
}
