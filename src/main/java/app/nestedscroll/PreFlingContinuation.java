/*
 * Suspend state for NestedFlingDelegate.onPreFling_QWom1Mo. It keeps the delegate, spare
 * connection and available fields and the resumed result, then re-enters that method on resume.
 */
package app.nestedscroll;

import b2.c_2;

public final class PreFlingContinuation extends c_2 {
    public NestedFlingDelegate connection;
    public long available;
    public final NestedFlingDelegate delegate;
    public Object result;
    public int label;

    public PreFlingContinuation(NestedFlingDelegate nestedFlingDelegate, c_2 continuation) {
        super(continuation);
        delegate = nestedFlingDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit tells the re-entered call that it is resuming rather than starting.
        label |= Integer.MIN_VALUE;
        return delegate.onPreFling_QWom1Mo(0L, this);
    }
}
