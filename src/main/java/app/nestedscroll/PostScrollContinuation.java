/*
 * Stores the delegate and the resumed value. Resuming calls dispatchPostFling again with zero
 * offsets and this object as continuation, and returns whatever that call returns.
 */
package app.nestedscroll;

import b2.c_2;

// Suspend state used while resuming NestedScrollDelegate.dispatchPostFling.
public final class PostScrollContinuation extends c_2 {
    public int label;
    public final NestedScrollDelegate delegate;
    public Object result;

    public PostScrollContinuation(NestedScrollDelegate nestedScrollDelegate, c_2 continuation) {
        super(continuation);
        delegate = nestedScrollDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags the re-entry as a resumption, following the Kotlin coroutine
        // convention.
        label |= Integer.MIN_VALUE;
        return delegate.dispatchPostFling(0L, 0L, this);
    }
}
