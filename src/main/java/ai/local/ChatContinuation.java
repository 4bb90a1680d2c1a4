/*
 * Holds the suspended state of LocalModelPlanner.requestPlan: four strings, a two-argument
 * function, the last result and a step label. When resumed, invokeSuspend records the result, sets
 * the sign bit of label and calls requestPlan again with null for all six arguments and itself as
 * the continuation.
 */
package ai.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/** Continuation state of {@link LocalModelPlanner#requestPlan}. */
public final class ChatContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public Function2 L$4;
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public ChatContinuation(LocalModelPlanner localModelPlanner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.requestPlan(null, null, null, null, null, null, this);
        return coroutine_suspended;
    }
}
