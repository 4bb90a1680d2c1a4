/*
 * Stores the OCR engine, the bitmap and a list of regions while OcrHelper.collectCandidates is
 * suspended, and resumes that method later.
 */
package app.autoclick;

import android.graphics.Bitmap;

import com.paddle.ocr.PaddleOCR;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OcrContinuation extends ContinuationImpl {
    public PaddleOCR ocr;
    public Bitmap bitmap;
    public List regions;
    public Object result;
    public int label;
    public final OcrHelper owner;

    public OcrContinuation(OcrHelper ocrHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ocrHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value, marks label with its top bit, and re-enters collectCandidates
        // with null arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectCandidates(null, null, null, this);
    }
}
