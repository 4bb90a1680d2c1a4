/*
 * Callback for a multiple-permission request result, given a map whose values are granted flags.
 * If at least one value is true, it sets the granted state and launches a LocationFetcher
 * coroutine on the stored scope with the context, strings and three states. Otherwise it shows a
 * short toast asking for location permission and resets the loading state. An empty map counts as
 * nothing granted.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.localization.SubPageStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Handles the location permission result: one granted permission starts fetching the location. */
public final class LocationPermissionResultHandler implements Function1 {
    public final Context context;
    public final SubPageStrings strings;
    public final CoroutineScope scope;
    /**
     * Set to true when any permission is granted, and passed to the fetcher.
     */
    public final MutableState grantedState;
    public final MutableState stateE;
    public final MutableState stateF;
    /**
     * Reset to false only on the denial path.
     */
    public final MutableState loadingState;

    public LocationPermissionResultHandler(Context context, SubPageStrings subPageStrings, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.context = context;
        this.strings = subPageStrings;
        this.scope = coroutineScope;
        this.grantedState = mutableState;
        this.stateE = mutableState2;
        this.stateF = mutableState3;
        this.loadingState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        Map grants = (Map) obj;
        // A null map throws here, before any state is changed.
        Intrinsics.checkNotNullParameter(grants, "grants");
        boolean anyGranted = false;
        Iterable values = grants.values();
        boolean isCollection = values instanceof Collection;
        Context localContext = this.context;
        SubPageStrings subPageStrings = this.strings;
        // The instanceof test lets an empty collection skip the loop. With no values at all,
        // anyGranted stays false.
        if (!isCollection || !((Collection) values).isEmpty()) {
            Iterator it = values.iterator();
            while (it.hasNext()) {
                // Each value is unboxed as a Boolean, so a null value would throw
                // NullPointerException. The loop stops at the first true.
                if (((Boolean) it.next()).booleanValue()) {
                    anyGranted = true;
                    break;
                }
            }
        }
        if (anyGranted) {
            Boolean trueValue = Boolean.TRUE;
            MutableState mutableState = this.grantedState;
            // The granted flag is set before the launch, and the same state object goes to the
            // fetcher.
            mutableState.setValue(trueValue);
            LocationFetcher fetcher = new LocationFetcher(localContext, subPageStrings, mutableState, this.stateE, this.stateF, null);
            // EmptyCoroutineContext adds nothing to the scope's own context, and
            // CoroutineStart.DEFAULT schedules the fetch at once. The handler returns without
            // waiting for it.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, fetcher);
        } else {
            // On denial the loading flag is reset here. The granted path leaves it unchanged.
            Toast.makeText(localContext, subPageStrings.getNeedLocationPermForTrigger(), Toast.LENGTH_SHORT).show();
            this.loadingState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
