/*
 * Makes sure a model file exists under a "gemma" folder in the app's files directory, as a
 * two-argument coroutine body built over a ModelDownloader2 and a float progress callback. If the
 * model is already present, it reports 1.0 and returns the file. Otherwise it tries each source
 * from StringUtils against a temporary file named after the model path plus ".download".
 * Exceptions caught along the way come back as returned values rather than being thrown.
 */
package ai.local;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Makes sure the model file exists, trying each entry of StringUtils.downloadSources in order;
 * the outcome is the model file or the Throwable that ModelDownloader2.download turns into a
 * failure.
 */
public final class DownloadSourcesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModelDownloader2 store;
    public final Function1 progressCallback;

    public DownloadSourcesLambda(ModelDownloader2 modelDownloader2, Function1 indexedComparatorFactory, Continuation completion) {
        super(2, completion);
        this.store = modelDownloader2;
        this.progressCallback = indexedComparatorFactory;
    }

    @Override
    public final Continuation create(Object result, Continuation completion) {
        // The first argument, the coroutine scope, is not kept; only the downloader and the
        // callback carry over to the new instance.
        return new DownloadSourcesLambda(this.store, this.progressCallback, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting obj to CoroutineScope means any other argument fails with a ClassCastException
        // before work starts.
        return ((DownloadSourcesLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ModelDownloader2 modelDownloader2 = this.store;
        // Rethrows if the coroutine was resumed with a failure, so no file work starts on a run
        // that has already failed.
        ResultKt.throwOnFailure(result);
        try {
            // mkdirs is called on every run and its result is ignored, so a folder that already
            // exists is fine.
            new File(modelDownloader2.appContext.getFilesDir(), "gemma").mkdirs();
            File modelFile = modelDownloader2.getModelFile();
            boolean isModelDownloaded = modelDownloader2.isModelDownloaded();
            Function1 progressCallback = this.progressCallback;
            if (isModelDownloaded) {
                progressCallback.invoke(Float.valueOf(1.0f));
                return modelFile;
            }
            File tempFile = new File(modelFile.getAbsolutePath() + ".download");
            Iterator it = StringUtils.getDownloadSources().iterator();
            Exception lastError = null;
            // Try each source in turn; the first success is returned.
            while (it.hasNext()) {
                String source = (String) it.next();
                try {
                    Object outcome = modelDownloader2.downloadModel(source, modelFile, tempFile, progressCallback);
                    if (!(outcome instanceof Result.Failure)) {
                        return outcome;
                    }
                    Throwable cause = ((Result.Failure) outcome).exception;
                    // A failure that is not an Exception clears the remembered error.
                    lastError = cause instanceof Exception ? (Exception) cause : null;
                } catch (Exception e) {
                    lastError = e;
                }
            }
            // With no sources at all, or when the last failure was a non-Exception Throwable,
            // lastError is null and an IllegalStateException carrying the manual placement hint is
            // returned instead.
            return lastError == null
                    ? new IllegalStateException("所有下载源均失败。" + modelDownloader2.getManualPlacementHint())
                    : lastError;
        } catch (Exception e) {
            // Any Exception outside the per-source try, such as from the files directory or the
            // model checks, becomes an IOException whose message adds the manual placement hint
            // and which keeps the original as its cause.
            String message = e.getMessage() + "。" + modelDownloader2.getManualPlacementHint();
            return new IOException(message, e);
        }
    }
}
