/*
 * Refreshes one Compose state with whether the local model is downloaded, as a coroutine body with
 * no suspension points. invoke builds a fresh instance bound to the given continuation and runs
 * its body straight away on the calling thread, returning kotlin.Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import ai.local.ModelDownloader2;

public final class StateRefreshSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ModelDownloader2 downloader;

    public final MutableState modelDownloadedState;

    public StateRefreshSuspend(ModelDownloader2 downloader, MutableState modelDownloadedState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.downloader = downloader;
        this.modelDownloadedState = modelDownloadedState;
    }

    /**
     * Carries the downloader and state over into a new instance; the value argument is unused.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new StateRefreshSuspend(this.downloader, this.modelDownloadedState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StateRefreshSuspend refresh = (StateRefreshSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the downloader is queried or the state
        // changes.
        kotlin.ResultKt.throwOnFailure(result);
        Boolean downloaded = this.downloader.isModelDownloaded();
        this.modelDownloadedState.setValue(downloaded);
        return kotlin.Unit.INSTANCE;
    }
}
