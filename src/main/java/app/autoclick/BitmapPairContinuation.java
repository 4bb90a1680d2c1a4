/*
 * Holds the state of OcrHelper.recognizePaddle while it is suspended: two bitmaps, the last
 * resumed value and a state label. On resume, invokeSuspend calls recognizePaddle again with this
 * frame as its continuation.
 */
package app.autoclick;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapPairContinuation extends ContinuationImpl {
    public Bitmap first;
    public Bitmap second;
    public Object result;
    public int label;
    public final OcrHelper owner;

    public BitmapPairContinuation(OcrHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the sign bit of label marks the next entry as a resume of this frame rather than
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recognizePaddle(null, null, this);
    }
}
