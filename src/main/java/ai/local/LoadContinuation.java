package ai.local;

import android.content.Context;

/** Continuation state of {@link LocalModelPlanner#initEngine}. */
public final class LoadContinuation extends b2.c_2 {
    public Context L$0;
    public O3.a_2 L$1;
    public int I$0;
    public Object result;
    public int label;
    public final LocalModelPlanner this$0;

    public LoadContinuation(LocalModelPlanner localModelPlanner, b2.c_2 continuation) {
        super(continuation);
        this.this$0 = localModelPlanner;
    }

    /**
     * Re-enters initEngine with this object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        Object coroutine_suspended;
        this.result = failureOrResult;
        // Setting the sign bit of label lets the re-entered method recognise this object as its
        // own saved state.
        this.label |= Integer.MIN_VALUE;
        coroutine_suspended = this.this$0.initEngine(null, this);
        // The suspension marker is passed through unchanged; any other result is wrapped before
        // returning.
        return coroutine_suspended == a2.a_2.COROUTINE_SUSPENDED ? coroutine_suspended : new V1.k_2(coroutine_suspended);
    }
}
