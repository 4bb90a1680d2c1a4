/*
 * Holds the suspended state of ScreenOps.matchCapturedRegion, including the captured bitmap, and
 * resumes that method when the awaited value arrives.
 */
package app.autoclick;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final ScreenOps owner;

    public BitmapContinuation(ScreenOps screenOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screenOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets the sign bit of label, and re-enters matchCapturedRegion
        // with null arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.matchCapturedRegion(null, null, this);
    }
}
