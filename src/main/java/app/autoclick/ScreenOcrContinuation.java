/*
 * Frame for OcrHelper.recognizeRegion. It keeps the accessibility service, the Paddle engine, the
 * captured bitmap and the left, top, right and bottom bounds across suspension. On resume it flags
 * the label and calls recognizeRegion with zeroed bounds and this frame.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.paddle.ocr.PaddleOCR;

public final class ScreenOcrContinuation extends ContinuationImpl {
    public AccessibilityService service;
    public PaddleOCR paddleOcr;
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final OcrHelper owner;

    public int left;
    public int top;
    public int right;
    public int bottom;

    public ScreenOcrContinuation(OcrHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recognizeRegion(null, 0, 0, 0, 0, this);
    }
}
