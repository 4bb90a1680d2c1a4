/*
 * Saves the state of ScreenOps.captureRegion while it is suspended: the service, the target file,
 * the four bounds, a maximum side, a scaled flag, and the resumed value.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScreenshotSaveContinuation extends ContinuationImpl {
    public AccessibilityService service;
    public File file;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int maxSide;
    public boolean scaled;
    public Object result;
    public int label;
    public final ScreenOps owner;

    public ScreenshotSaveContinuation(ScreenOps screenOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screenOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value, sets the top bit of label, and re-enters captureRegion with
        // null, zero and false arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.captureRegion(null, 0, 0, 0, 0, null, 0, false, this);
    }
}
