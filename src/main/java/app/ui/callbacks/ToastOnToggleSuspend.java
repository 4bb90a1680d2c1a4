/*
 * Reacts to a new value of an enabled flag: compares it with the remembered previous value, shows
 * a toast when it goes from on to off, then stores the new value and, when it is on, refreshes the
 * downloaded flag. The body has no suspension points, so invoke runs it to completion on the
 * calling thread.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import ai.local.DownloadState;
import ai.local.ModelDownloader2;

import app.assistant.AssistantSettings;

public final class ToastOnToggleSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * The new value; previousEnabledState holds the one it replaces.
     */
    public final boolean enabled;

    public final ModelDownloader2 downloader;

    public final Context context;

    public final AssistantSettings settings;

    public final MutableState previousEnabledState;

    public final MutableState modelDownloadedState;

    public final State downloadState;

    public ToastOnToggleSuspend(boolean enabled, ModelDownloader2 downloader, Context context, AssistantSettings settings, MutableState previousEnabledState, MutableState modelDownloadedState, State downloadState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.downloader = downloader;
        this.context = context;
        this.settings = settings;
        this.previousEnabledState = previousEnabledState;
        this.modelDownloadedState = modelDownloadedState;
        this.downloadState = downloadState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        MutableState mutableState = this.modelDownloadedState;
        State state = this.downloadState;
        return new ToastOnToggleSuspend(this.enabled, this.downloader, this.context, this.settings, this.previousEnabledState, mutableState, state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ToastOnToggleSuspend suspend = (ToastOnToggleSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutableState mutableState = this.previousEnabledState;
        // Read before the write further down, so the check compares the old value with the new
        // one.
        boolean wasEnabled = ((Boolean) mutableState.getValue()).booleanValue();
        boolean isEnabled = this.enabled;
        // Switched off: report whether the model is in place, or why not
        if (wasEnabled && !isEnabled) {
            // The flag is refreshed first so the toast matches the model as it is now. Example:
            // old true, new false, isModelDownloaded false and lastError set give one long toast
            // of the error, a newline and the manual placement hint.
            this.modelDownloadedState.setValue(this.downloader.isModelDownloaded());
            if (((Boolean) this.modelDownloadedState.getValue()).booleanValue()) {
                Toast.makeText(this.context, this.settings.modelReadyMessage, Toast.LENGTH_SHORT).show();
            } else {
                String str = ((DownloadState) this.downloadState.getValue()).lastError;
                // With no recorded error, no toast is shown at all.
                if (str != null) {
                    Toast.makeText(this.context, str + '\n' + this.downloader.getManualPlacementHint(), Toast.LENGTH_LONG).show();
                }
            }
        }
        // Stored on every run, even with no change, so the next run compares against this value.
        mutableState.setValue(Boolean.valueOf(isEnabled));
        // Example: old false, new true shows no toast and only refreshes the downloaded flag.
        if (isEnabled) {
            this.modelDownloadedState.setValue(this.downloader.isModelDownloaded());
        }
        return kotlin.Unit.INSTANCE;
    }
}
