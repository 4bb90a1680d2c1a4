/*
 * Process-wide holder for one model download: a supervisor scope on the IO dispatcher, a state
 * flow of DownloadState exposed read-only, and the current job. refreshProgress recomputes
 * progress from the files on disk when no download is running. startDownload either marks the
 * model complete, or cancels any earlier job and launches a ModelDownloader. Both methods read
 * isDownloading, but neither sets it to true.
 */
package ai.local;

import android.content.Context;
import android.os.PowerManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ModelDownloadManager {
    public static final CoroutineScope scope;
    public static final MutableStateFlow<DownloadState> state;
    public static final StateFlow<DownloadState> stateFlow;
    public static volatile Job downloadJob;
    public static PowerManager.WakeLock wakeLock;

    static {
        // A SupervisorJob keeps one failed child from cancelling the whole scope, so later
        // downloads can still be launched in it.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        MutableStateFlow<DownloadState> initialState = StateFlowKt.MutableStateFlow(new DownloadState(false, 0.0f, null));
        state = initialState;
        // stateFlow is a read-only view of the same flow, so outside code can observe values but
        // not replace them.
        stateFlow = FlowKt.asStateFlow(initialState);
    }

    public static StateFlow<DownloadState> getStateFlow() {
        return stateFlow;
    }

    public static void refreshProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MutableStateFlow<DownloadState> v2 = state;
        // While a download is running, its own updates are left alone, so this returns without
        // touching the disk.
        if (((DownloadState) v2.getValue()).isDownloading) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ModelDownloader2 modelDownloader2 = new ModelDownloader2(applicationContext);
        // A finished model always shows 1.0; otherwise getDownloadProgress supplies the partial
        // figure.
        float progress = modelDownloader2.isModelDownloaded() ? 1.0f : modelDownloader2.getDownloadProgress();
        Object value;
        // Repeat until compareAndSet accepts a copy built from the value just read. Mask 1 keeps
        // isDownloading and drops lastError.
        do {
            value = v2.getValue();
        } while (!v2.compareAndSet((DownloadState) value, DownloadState.copy((DownloadState) value, progress, 1)));
    }

    public static void startDownload(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is handed on, so the downloader and the launched coroutine
        // keep no reference to the caller's context.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        ModelDownloader2 modelDownloader2 = new ModelDownloader2(applicationContext);
        if (modelDownloader2.isModelDownloaded()) {
            MutableStateFlow<DownloadState> v2 = state;
            Object value;
            // The new value ignores the one just read, so this loop simply replaces the state with
            // not-downloading, progress 1.0 and no error.
            do {
                value = v2.getValue();
            } while (!v2.compareAndSet((DownloadState) value, new DownloadState(false, 1.0f, null)));
            return;
        }
        if (((DownloadState) state.getValue()).isDownloading) {
            return;
        }
        // Any earlier job, finished or not, is cancelled before a new one is launched, so
        // downloadJob refers only to the latest.
        Job previousJob = downloadJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        downloadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModelDownloader(modelDownloader2, applicationContext));
    }
}
