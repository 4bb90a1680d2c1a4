/*
 * Holds the state of OcrHelper.recognizeBoth while it is suspended: a bitmap, a text, the last
 * resumed value and a label. invokeSuspend stores the value and calls recognizeBoth again with
 * this frame.
 */
package app.autoclick;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapTextContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OcrHelper owner;

    public Bitmap bitmap;
    public String text;

    public BitmapTextContinuation(OcrHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recognizeBoth(null, this);
    }
}
