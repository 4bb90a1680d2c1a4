/*
 * Lifecycle observer that refreshes VIP status each time the observed owner reaches ON_RESUME. It
 * calls VipScreenKt.refreshVipStatus with the scope, three states and repository given at
 * construction and ignores every other event. It has no effect until it is added to a lifecycle.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

public final class VipResumeObserver implements LifecycleEventObserver {
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MarketRepository repository;

    public VipResumeObserver(CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MarketRepository repository) {
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.repository = repository;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_RESUME triggers the refresh, and ON_PAUSE and all other events do nothing.
        // Because resume can happen many times, the refresh runs again on every return to the
        // resumed state.
        if (event == Lifecycle.Event.ON_RESUME) {
            VipScreenKt.refreshVipStatus(this.scope, this.firstState, this.secondState, this.thirdState, this.repository);
        }
    }
}
