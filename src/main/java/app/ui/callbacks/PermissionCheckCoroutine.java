/*
 * Coroutine body that reacts to enabled turning from true to false by checking the model download
 * and reporting the outcome in a toast. flagState keeps the enabled value from the previous run
 * and is overwritten at the end of every run, so the check fires once per true-to-false change.
 * create and invoke follow the usual suspend-lambda pattern: they copy the captured values with a
 * new continuation and run invokeSuspend once.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.assistant.AssistantSettings;
import app.core.FailureUtils;
import ai.local.DownloadState;
import ai.local.ModelDownloader2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PermissionCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModelDownloader2 repository;
    public final Context context;
    public final AssistantSettings strings;
    public final MutableState flagState;
    public final MutableState resultState;
    public final State statusRef;
    public final boolean enabled;

    public PermissionCheckCoroutine(
        boolean enabled,
        ModelDownloader2 repository,
        Context context,
        AssistantSettings settingsStrings,
        MutableState flagState,
        MutableState resultState,
        State statusRef,
        Continuation completion
    ) {
        super(2, completion);

        this.enabled = enabled;
        this.repository = repository;
        this.context = context;
        this.strings = settingsStrings;
        this.flagState = flagState;
        this.resultState = resultState;
        this.statusRef = statusRef;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new PermissionCheckCoroutine(this.enabled, this.repository, this.context, this.strings, this.flagState, this.resultState, this.statusRef, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PermissionCheckCoroutine) this.create(((CoroutineScope) scope), ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailed(result);
        // This is the value stored by the previous run; its first value comes from whoever created
        // flagState.
        boolean hasChecked = (Boolean) this.flagState.getValue();
        
        // Example: runs with enabled true, true, false do the check only on the third; a further
        // false run sees false here and skips it.
        if (hasChecked && !this.enabled) {
            this.resultState.setValue(this.repository.isModelDownloaded());
            
            if ((Boolean) this.resultState.getValue()) {
                Toast.makeText(this.context, this.strings.grantedMessage, Toast.LENGTH_SHORT).show();
            } else {
                State status = this.statusRef;
                // Only reached when the model is not downloaded; a null lastError shows no toast
                // at all.
                DownloadState downloadState = (DownloadState) status.getValue();
                String lastError = downloadState.lastError;
                
                if (lastError != null) {
                    Context context = this.context;
                    String hint = this.repository.getManualPlacementHint();
                    // The error and the manual placement hint are joined on separate lines, with
                    // the longer toast duration for the extra text.
                    String message = lastError + "\n" + hint;
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        }
        
        this.flagState.setValue(this.enabled);
        return Unit.INSTANCE;
    }
}
