/*
 * Minimal frame for OcrHelper.warmUp that holds only a result and a label. On resume it flags the
 * label and calls warmUp again with a null argument and this frame.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OcrHelper owner;

    public ProcessContinuation(OcrHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.warmUp(null, this);
    }
}
