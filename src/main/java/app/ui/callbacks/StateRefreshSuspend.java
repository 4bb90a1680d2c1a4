package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import ai.local.ModelDownloader2;

/**
 * Coroutine body that copies downloader.isModelDownloaded() into modelDownloadedState once,
 * without suspending.
 */
public final class StateRefreshSuspend extends b2.i_2 implements k2.n_2 {

    public final ModelDownloader2 downloader;

    public final MutableState modelDownloadedState;

    public StateRefreshSuspend(ModelDownloader2 downloader, MutableState modelDownloadedState, Z1.c_2 continuation) {
        super(2, continuation);
        this.downloader = downloader;
        this.modelDownloadedState = modelDownloadedState;
    }

    @Override
    public final Z1.c_2 create(Object value, Z1.c_2 continuation) {
        return new StateRefreshSuspend(this.downloader, this.modelDownloadedState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StateRefreshSuspend refresh = (StateRefreshSuspend) create((G3.v_2) scope, (Z1.c_2) continuation);
        V1.t_2 unit = V1.t_2.a;
        refresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a2.a_2 coroutineSingletons = a2.a_2.COROUTINE_SUSPENDED;
        n1.d5.b(result);
        Boolean downloaded = this.downloader.isModelDownloaded();
        this.modelDownloadedState.setValue(downloaded);
        return V1.t_2.a;
    }
}
