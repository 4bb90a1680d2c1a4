package ai.local;

import G3.H_2;
import G3.h0_2;
import G3.o0_2;
import G3.p0_2;
import G3.y_2;

import J3.F_2;
import J3.K_2;
import J3.V_2;

import android.content.Context;
import android.os.PowerManager;

import app.core.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder for the single download state flow and the current download job.
 */
public final class ModelDownloadManager {
    public static final L3.c_2 scope;
    public static final V_2 state;
    public static final F_2 stateFlow;
    public static volatile o0_2 downloadJob;
    public static PowerManager.WakeLock wakeLock;

    static {
        p0_2 job = y_2.b();
        // Reading H_2.a forces H_2 to be initialised before the dispatcher below is used.
        N3.e_2 initTrigger = H_2.a;
        scope = y_2.a(ContextUtils.combine(job, N3.d_2.a));
        V_2 initialState = K_2.b(new DownloadState(false, 0.0f, null));
        state = initialState;
        stateFlow = new F_2(initialState);
    }

    public static F_2 getStateFlow() {
        return stateFlow;
    }

    public static void refreshProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        V_2 v2 = state;
        // While a download runs, its own progress updates win; a disk reading here would overwrite
        // them.
        if (((DownloadState) v2.getValue()).isDownloading) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ModelDownloader2 modelDownloader2 = new ModelDownloader2(applicationContext);
        // A completed model always reports 1.0, whatever partial progress the downloader tracks.
        float progress = modelDownloader2.isModelDownloaded() ? 1.0f : modelDownloader2.getDownloadProgress();
        Object value;
        // Repeat until v2.g accepts a copy built from the value just read. Mask 1 keeps
        // isDownloading and drops lastError.
        do {
            value = v2.getValue();
        } while (!v2.g(value, DownloadState.copy((DownloadState) value, progress, 1)));
    }

    public static void startDownload(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        ModelDownloader2 modelDownloader2 = new ModelDownloader2(applicationContext);
        // Model already on disk: publish finished state (progress 1.0, no error) and start no job.
        if (modelDownloader2.isModelDownloaded()) {
            V_2 v2 = state;
            Object value;
            do {
                value = v2.getValue();
            } while (!v2.g(value, new DownloadState(false, 1.0f, null)));
            return;
        }
        // A running download is left alone. Otherwise any earlier job is cancelled before the new
        // one replaces it, so downloadJob tracks at most one job.
        if (((DownloadState) state.getValue()).isDownloading) {
            return;
        }
        h0_2 previousJob = downloadJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        downloadJob = y_2.p(scope, null, new ModelDownloader(applicationContext, modelDownloader2, null), 3);
    }
}
