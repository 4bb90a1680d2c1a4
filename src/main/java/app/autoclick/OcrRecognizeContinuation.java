/*
 * Holds the working values of OcrHelper.recognizeVariants across suspensions: the source and
 * scaled bitmaps, the ML Kit and Paddle line lists, the Paddle engine and a readiness flag for
 * each engine. invokeSuspend records the resumed value, marks a resume and enters
 * recognizeVariants again.
 */
package app.autoclick;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.paddle.ocr.PaddleOCR;

import java.util.List;

public final class OcrRecognizeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OcrHelper owner;
    public Bitmap bitmap;

    public Bitmap scaledBitmap;
    public List mlkitLines;
    public boolean mlkitReady;
    public List paddleLines;
    public PaddleOCR paddleOcr;
    public boolean paddleReady;

    public OcrRecognizeContinuation(OcrHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recognizeVariants(null, null, false, this);
    }
}
