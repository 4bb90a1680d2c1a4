/*
 * Holds the resume point for ModelDownloader2.download. On resumption it stores the result, sets
 * the sign bit of label to mark a resume, and calls download again with this object.
 */
package ai.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileDownloadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ModelDownloader2 store;

    public FileDownloadContinuation(ModelDownloader2 modelDownloader2, ContinuationImpl completion) {
        super(completion);
        this.store = modelDownloader2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.store.download(null, this);
        return outcome;
    }
}
