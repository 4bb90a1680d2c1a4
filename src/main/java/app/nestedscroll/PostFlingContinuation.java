/*
 * Suspend state for NestedFlingDelegate.onPostFling_RZ2iAVY. It holds the delegate, spare fields
 * for connection, consumed and available, and the resumed result, and on resume it calls that
 * method again.
 */
package app.nestedscroll;

import b2.c_2;

public final class PostFlingContinuation extends c_2 {
    public NestedFlingDelegate connection;
    public long consumed;
    public long available;
    public Object result;
    public int label;
    public final NestedFlingDelegate delegate;

    public PostFlingContinuation(NestedFlingDelegate nestedFlingDelegate, c_2 continuation) {
        super(continuation);
        delegate = nestedFlingDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the standard Kotlin marker that the next call is a
        // resumption, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return delegate.onPostFling_RZ2iAVY(0L, 0L, this);
    }
}
