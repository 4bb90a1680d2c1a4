/*
 * Keeps the suspended state of LocalModelPlanner.describeImage: two strings, two ints, the last
 * result and a step label. On resume, invokeSuspend stores the result, sets the sign bit of label
 * and calls describeImage with nulls, zeros and itself as the continuation.
 */
package ai.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state of {@link LocalModelPlanner#describeImage}. */
public final class StreamContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public StreamContinuation(LocalModelPlanner localModelPlanner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.describeImage(null, null, 0, 0, null, this);
        return coroutine_suspended;
    }
}
