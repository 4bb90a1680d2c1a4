/*
 * Handler that closes a script settings confirmation. It hides the dialog by setting resultState
 * to false. If settingsState holds a PendingScriptSettingsSave, it unpacks the four timing values
 * and hands them, with every captured dependency, to saveScriptSettings. It then clears
 * settingsState, so a later call does not save the same settings again. The other state fields are
 * only carried through to that call.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Closes the confirm dialog and saves the pending script settings, if any. */
public final class ScriptSettingsConfirmAction implements Function1 {
    /**
     * Set to false on every invoke, whatever the argument.
     */
    public final MutableState resultState;
    /**
     * Holds a PendingScriptSettingsSave or null. It is read once per invoke and then reset to
     * null.
     */
    public final MutableState settingsState;
    public final Context context;
    public final SubPageStrings strings;
    public final ScriptPlaySettings playSettings;
    public final ScriptItem scriptItem;
    public final ScriptStorage dataSource;
    public final Function0 onStart;
    public final Function0 onStop;
    public final MutableState runningState;
    public final MutableState pausedState;
    public final MutableState progressState;
    public final MutableState repeatState;
    public final MutableState intervalState;
    public final MutableState delayState;
    /**
     * The only int-typed state. It sits between delayState and loopState in the saveScriptSettings
     * call.
     */
    public final MutableIntState counterState;
    public final MutableState loopState;
    public final MutableState selectedState;
    public final MutableState enabledState;
    public final MutableState errorState;
    public final MutableState messageState;
    /**
     * The only float-typed state, passed just before visibleState.
     */
    public final MutableFloatState speedState;
    public final MutableState visibleState;

    /**
     * runningState through messageState follow in this order. Callers must keep it, because the
     * types do not catch swaps.
     */
    public ScriptSettingsConfirmAction(MutableState resultState, MutableState settingsState, Context context, SubPageStrings strings, ScriptPlaySettings playSettings, ScriptItem scriptItem, ScriptStorage dataSource,
                                      Function0 onStart, Function0 onStop, MutableState runningState, MutableState pausedState, MutableState progressState, MutableState repeatState, MutableState intervalState, MutableState delayState, MutableIntState counterState, MutableState loopState, MutableState selectedState, MutableState enabledState, MutableState errorState, MutableState messageState, MutableFloatState speedState, MutableState visibleState) {
        this.resultState = resultState;
        this.settingsState = settingsState;
        this.context = context;
        this.strings = strings;
        this.playSettings = playSettings;
        this.scriptItem = scriptItem;
        this.dataSource = dataSource;
        this.onStart = onStart;
        this.onStop = onStop;
        this.runningState = runningState;
        this.pausedState = pausedState;
        this.progressState = progressState;
        this.repeatState = repeatState;
        this.intervalState = intervalState;
        this.delayState = delayState;
        this.counterState = counterState;
        this.loopState = loopState;
        this.selectedState = selectedState;
        this.enabledState = enabledState;
        this.errorState = errorState;
        this.messageState = messageState;
        this.speedState = speedState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).getClass();
        // The Boolean argument is only checked for null and type by the line above. Its value does
        // not matter, and the dialog closes first in every case.
        this.resultState.setValue(Boolean.FALSE);
        // Any non-null value of another type throws ClassCastException here, before anything is
        // saved.
        PendingScriptSettingsSave pending = (PendingScriptSettingsSave) this.settingsState.getValue();
        // With no pending save nothing is saved, but settingsState is still set to null below.
        if (pending != null) {
            // The four timing values are same-typed ints, so their order must match
            // saveScriptSettings. For example, intervalMs 500, minMs 100, maxMs 900 and
            // loopIntervalMs 2000 go in as the last four arguments 500, 100, 900 and 2000.
            int intervalMs = pending.intervalMs;
            int minMs = pending.minMs;
            int maxMs = pending.maxMs;
            int loopIntervalMs = pending.loopIntervalMs;
            ScriptSettingsDialogKt.saveScriptSettings(context, strings, playSettings, scriptItem, dataSource, onStart, onStop, runningState, pausedState, progressState, repeatState, intervalState, delayState, counterState, loopState, selectedState, enabledState, errorState, messageState, speedState, visibleState, intervalMs, minMs, maxMs, loopIntervalMs);
        }
        // If saveScriptSettings throws, this line is not reached and the pending value stays in
        // place.
        this.settingsState.setValue(null);
        return Unit.INSTANCE;
    }
}
