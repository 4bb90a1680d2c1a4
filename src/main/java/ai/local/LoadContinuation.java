/*
 * Holds the suspended state of LocalModelPlanner.initEngine: a Context, a coroutine Mutex, an int,
 * the last result and a step label. On resume, invokeSuspend stores the result, sets the sign bit
 * of label and re-enters initEngine with a null context and itself as the continuation.
 */
package ai.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import android.content.Context;

/** Continuation state of {@link LocalModelPlanner#initEngine}. */
public final class LoadContinuation extends ContinuationImpl {
    public Context L$0;
    public Mutex L$1;
    public int I$0;
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public LoadContinuation(LocalModelPlanner localModelPlanner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.initEngine(null, this);
        // The suspension marker and any result are passed through unchanged.
        return coroutine_suspended;
    }
}
