/*
 * Keeps the state of OcrHelper.loadOcr across a suspension: two contexts, a Mutex, two ints and
 * the resumed value, with label recording where to continue.
 */
package app.autoclick;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ContextContinuation extends ContinuationImpl {
    public Context context;
    public Mutex target;
    public Context appContext;
    public int x;
    public int y;
    public Object result;
    public int label;
    public final OcrHelper owner;

    public ContextContinuation(OcrHelper ocrHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ocrHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and flags label with its top bit before calling loadOcr again,
        // passing a null context and this object as the continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadOcr(null, this);
    }
}
