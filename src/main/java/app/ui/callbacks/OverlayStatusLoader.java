/*
 * Coroutine body that refreshes model download progress and then publishes whether the model is
 * downloaded into statusState. create copies the captured context, repository and state with a new
 * continuation, and invoke builds such a copy and runs invokeSuspend with Unit. invokeSuspend has
 * no suspension point, so it runs to the end in one pass and returns Unit.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.core.FailureUtils;
import ai.local.ModelDownloadManager;
import ai.local.ModelDownloader2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OverlayStatusLoader extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState statusState;
    public final ModelDownloader2 repository;
    
    public OverlayStatusLoader(
            Context context,
            ModelDownloader2 repository,
            MutableState statusState,
            Continuation completion
    ) {
        super(2, completion);
        this.context = context;
        this.repository = repository;
        this.statusState = statusState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new OverlayStatusLoader(
                context,
                repository,
                statusState,
                completion
        );
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OverlayStatusLoader) create(
                ((CoroutineScope) scope),
                ((Continuation) continuation)
        )).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is passed to FailureUtils.throwIfFailed before any work, so nothing
        // below runs when it raises.
        FailureUtils.throwIfFailed(result);
        
        kotlinx.coroutines.CoroutineScope managerScope = ModelDownloadManager.scope;
        ModelDownloadManager.refreshProgress(context);
        
        // Read after refreshProgress has returned, and stored as the Boolean the repository gives
        // back.
        Boolean status = repository.isModelDownloaded();
        statusState.setValue(status);
        
        return Unit.INSTANCE;
    }
}
