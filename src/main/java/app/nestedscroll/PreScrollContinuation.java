/*
 * Saves the resumed value, marks label as resuming, then calls dispatchPreFling again with a zero
 * offset and itself as continuation.
 */
package app.nestedscroll;

import b2.c_2;

// Suspend state used while resuming NestedScrollDelegate.dispatchPreFling.
public final class PreScrollContinuation extends c_2 {
    public int label;
    public final NestedScrollDelegate delegate;
    public Object result;

    public PreScrollContinuation(NestedScrollDelegate nestedScrollDelegate, c_2 continuation) {
        super(continuation);
        delegate = nestedScrollDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // This follows the Kotlin convention that the high bit of label means a resumed call.
        label |= Integer.MIN_VALUE;
        return delegate.dispatchPreFling(0L, this);
    }
}
