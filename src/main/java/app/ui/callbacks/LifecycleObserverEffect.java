/*
 * Runs as the body of a DisposableEffect. It builds one IndexLifecycleObserver over the captured
 * screen states, stores and repositories, registers it on the captured owner's Lifecycle, and
 * returns a ComposeScope holding that owner and observer. The thirteen values other than the owner
 * are not read here; they only pass through, so the observer shares the same state objects as the
 * screen that built this lambda.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.editor.ComposeScope;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.ScriptStorage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * DisposableEffect 中注册生命周期观察者的 lambda。
 */
public final class LifecycleObserverEffect implements Function1 {
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final MutableState loggedInState;
    public final MutableState overlayState;
    public final SnapshotStateList tasks;
    public final ScriptStorage dataStore;
    public final kotlinx.coroutines.CoroutineScope scriptRepository;
    public final MutableState pendingState;
    public final MarketRepository settingsStore;
    public final MutableState statusState;
    public final MutableIntState serviceState;
    public final Context context;
    public final MutableState navigator;
    public final MutableState userState;
    public final MutableState tokenState;

    public LifecycleObserverEffect(androidx.lifecycle.LifecycleOwner lifecycleOwner, MutableState loggedInState, MutableState overlayState, SnapshotStateList tasks, ScriptStorage dataStore, kotlinx.coroutines.CoroutineScope scriptRepository, MutableState pendingState, MarketRepository settingsStore, MutableState statusState, MutableIntState serviceState, Context context, MutableState navigator, MutableState userState, MutableState tokenState) {
        this.lifecycleOwner = lifecycleOwner;
        this.loggedInState = loggedInState;
        this.overlayState = overlayState;
        this.tasks = tasks;
        this.dataStore = dataStore;
        this.scriptRepository = scriptRepository;
        this.pendingState = pendingState;
        this.settingsStore = settingsStore;
        this.statusState = statusState;
        this.serviceState = serviceState;
        this.context = context;
        this.navigator = navigator;
        this.userState = userState;
        this.tokenState = tokenState;
    }

    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        // Throws if the scope argument is null, before any observer is built or registered.
        Intrinsics.checkNotNullParameter(disposableEffectScope, "$this$DisposableEffect");
        // These locals hold the same references as the fields, so the observer shares the exact
        // MutableState, list and repository objects the caller passed in.
        final MutableState userState = this.userState;
        final MutableState tokenState = this.tokenState;
        final MutableState loggedInState = this.loggedInState;
        final MutableState overlayState = this.overlayState;
        final SnapshotStateList tasks = this.tasks;
        final ScriptStorage dataStore = this.dataStore;
        final kotlinx.coroutines.CoroutineScope scriptRepository = this.scriptRepository;
        final MutableState pendingState = this.pendingState;
        final MarketRepository settingsStore = this.settingsStore;
        final MutableState statusState = this.statusState;
        final MutableIntState serviceState = this.serviceState;
        final Context context = this.context;
        final MutableState navigator = this.navigator;
        // Receives the thirteen values in the same order as this class's constructor, minus the
        // owner. Many of them are MutableState, so a swapped pair would still compile.
        IndexLifecycleObserver lifecycleObserver = new IndexLifecycleObserver(
                loggedInState, overlayState, tasks, dataStore, scriptRepository,
                pendingState, settingsStore, statusState, serviceState,
                context, navigator, userState, tokenState);
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // Registration happens on every invoke; each call adds a new observer instance rather than
        // reusing an earlier one.
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        // The returned value becomes the effect's result. It is given the same owner and observer
        // registered just above, so disposal can refer to exactly that pair.
        return new ComposeScope(1, lifecycleOwner, lifecycleObserver);
    }
}
