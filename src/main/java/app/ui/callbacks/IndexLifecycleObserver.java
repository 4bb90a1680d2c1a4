/*
 * Keeps the index screen state in step with the lifecycle of the owner it observes. When the owner
 * resumes, it marks loggedInState true, copies FloatOverlayService.overlayActive into
 * overlayState, refreshes the script list and the user script state through IndexScreenKt, and
 * opens the permission guide while serviceState is 0. When the owner pauses, it sets loggedInState
 * and stateK to false. It ignores every other event. The script work receives navigator, a
 * CoroutineScope, together with the repositories captured at construction.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class IndexLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final MutableState loggedInState;
    public final MutableState overlayState;
    public final SnapshotStateList tasks;
    public final ScriptStorage scriptRepo;
    public final kotlinx.coroutines.CoroutineScope navigator;
    public final MutableState pendingState;
    public final MarketRepository userRepo;
    public final MutableState statusState;
    public final MutableIntState serviceState;
    public final Context context;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;

    public IndexLifecycleObserver(MutableState loggedInState, MutableState overlayState, SnapshotStateList tasks, ScriptStorage scriptRepo, kotlinx.coroutines.CoroutineScope navigator, MutableState pendingState, MarketRepository userRepo, MutableState statusState, MutableIntState serviceState, Context context, MutableState stateK, MutableState stateL, MutableState stateM) {
        this.loggedInState = loggedInState;
        this.overlayState = overlayState;
        this.tasks = tasks;
        this.scriptRepo = scriptRepo;
        this.navigator = navigator;
        this.pendingState = pendingState;
        this.userRepo = userRepo;
        this.statusState = statusState;
        this.serviceState = serviceState;
        this.context = context;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        // Dispatch is by enum ordinal, so it depends on the declaration order of
        // androidx.lifecycle.Lifecycle.Event.
        switch (event.ordinal()) {
            // Ordinal 2 is ON_RESUME in the androidx order ON_CREATE, ON_START, ON_RESUME,
            // ON_PAUSE, so this branch runs on every resume, not only the first.
            case 2:
                this.loggedInState.setValue(Boolean.TRUE);
                // overlayState is updated before refreshScriptList, which takes it as an argument,
                // so the refresh uses the current overlay flag.
                this.overlayState.setValue(FloatOverlayService.overlayActive);
                IndexScreenKt.refreshScriptList(this.tasks, this.scriptRepo, this.overlayState, this.navigator, this.pendingState, this.userRepo);
                IndexScreenKt.loadUserScriptState(this.navigator, this.statusState, this.userRepo);
                // The guide runs only when the int state reads exactly 0; any other value,
                // negative included, skips it.
                if (this.serviceState.getIntValue() == 0) {
                    // stateK, stateL and stateM go to the guide; the pause branch resets stateK,
                    // so it is false again after every pause.
                    IndexScreenKt.checkPermissionGuide(this.context, this.stateK, this.stateL, this.stateM);
                }
                break;
            // Ordinal 3 is ON_PAUSE.
            case 3:
                this.loggedInState.setValue(Boolean.FALSE);
                this.stateK.setValue(Boolean.FALSE);
                break;
            default:
                break;
        }
    }
}
