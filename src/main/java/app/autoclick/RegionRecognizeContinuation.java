/*
 * Holds only the resumed value and label for ScreenOps.runAction, so that this method can continue
 * after it suspends.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionRecognizeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScreenOps owner;

    public RegionRecognizeContinuation(ScreenOps screenOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screenOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value and sets the top bit of label. runAction is then re-entered with null
        // and zero arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The suspension marker and the value of runAction are passed through untouched.
        return this.owner.runAction(null, null, 0, 0, null, null, null, this);
    }
}
