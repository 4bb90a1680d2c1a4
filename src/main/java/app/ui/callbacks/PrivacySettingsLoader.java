/*
 * Loads five values into Compose state in one coroutine step: the personalized-ad flag from the
 * shared preferences held by AppContextHolder, the login flag from LoginState, the
 * show-position-on-stop flag from the ScriptPrefs preferences, the auth flag from AuthStorage, and
 * whether the local model is downloaded. The body has no suspension points, so invokeSuspend
 * writes all five states in that order and returns kotlin.Unit in a single pass.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.AppContextHolder;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.LoginState;
import com.brinonia.clickpro.data.ScriptPrefs;

import ai.local.ModelDownloadManager;
import ai.local.ModelDownloader2;

public final class PrivacySettingsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Context context;

    public final ModelDownloader2 downloader;

    public final MutableState personalizedAdState;

    public final MutableState loggedInState;

    public final MutableState showPositionState;

    public final MutableState authState;

    public final MutableState modelDownloadedState;

    public PrivacySettingsLoader(Context context, ModelDownloader2 downloader, MutableState personalizedAdState, MutableState loggedInState, MutableState showPositionState, MutableState authState, MutableState modelDownloadedState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.downloader = downloader;
        this.personalizedAdState = personalizedAdState;
        this.loggedInState = loggedInState;
        this.showPositionState = showPositionState;
        this.authState = authState;
        this.modelDownloadedState = modelDownloadedState;
    }

    /**
     * Builds a new loader around the given continuation, carrying over every captured reference;
     * the value argument is ignored because the body takes no input.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        MutableState mutableState = this.authState;
        MutableState mutableState2 = this.modelDownloadedState;
        return new PrivacySettingsLoader(this.context, this.downloader, this.personalizedAdState, this.loggedInState, this.showPositionState, mutableState, mutableState2, continuation);
    }

    /**
     * Runs the body to completion on the calling thread. The result of invokeSuspend is discarded,
     * and kotlin.Unit.INSTANCE is always returned.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        PrivacySettingsLoader loader = (PrivacySettingsLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        SharedPreferences sharedPreferences = (SharedPreferences) AppContextHolder.appLazy.getValue();
        // With no stored value under this key the flag reads as true.
        Boolean above = sharedPreferences.getBoolean("personalized_ad_enabled", true);
        this.personalizedAdState.setValue(above);
        Boolean below = LoginState.isLoggedIn();
        this.loggedInState.setValue(below);
        // Read from the prefs object of the ScriptPrefs instance for this context; a missing key
        // here also reads as true.
        Boolean older = ScriptPrefs.getInstance(this.context).prefs.getBoolean("show_position_on_stop", true);
        this.showPositionState.setValue(older);
        Context appContext = AuthStorage.appContext;
        this.authState.setValue(AuthStorage.isLoggedIn());
        kotlinx.coroutines.CoroutineScope downloadScope = ModelDownloadManager.scope;
        // Progress is refreshed first, and only then is isModelDownloaded read into
        // modelDownloadedState.
        ModelDownloadManager.refreshProgress(this.context);
        this.modelDownloadedState.setValue(this.downloader.isModelDownloaded());
        return kotlin.Unit.INSTANCE;
    }
}
