package app.autoclick;

import android.graphics.Bitmap;

import b2.c_2;

/**
 * Holds the bitmap and interim text of recognizeBoth across suspensions.
 */
public final class BitmapTextContinuation extends c_2 {
    public Object result;
    public int label;
    public final OcrHelper owner;

    public Bitmap bitmap;
    public String text;

    public BitmapTextContinuation(OcrHelper owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        // The null argument is a placeholder for re-entry.
        return this.owner.recognizeBoth(null, this);
    }
}
