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
     * Set to false on every confirm, whether or not anything is saved.
     */
    public final MutableState resultState;
    /**
     * Holds a PendingScriptSettingsSave or null. It is consumed once per confirm.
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
    public final MutableIntState counterState;
    public final MutableState loopState;
    public final MutableState selectedState;
    public final MutableState enabledState;
    public final MutableState errorState;
    public final MutableState messageState;
    public final MutableFloatState speedState;
    public final MutableState visibleState;

    /**
     * mutableState3 through mutableState13 map in order onto runningState through messageState.
     * Callers must keep this order, because the types do not catch swaps.
     */
    public ScriptSettingsConfirmAction(MutableState mutableState, MutableState mutableState2, Context context, SubPageStrings subPageStrings, ScriptPlaySettings scriptPlaySettings, ScriptItem item, ScriptStorage repository,
                                      Function0 onStart, Function0 onStop, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableIntState mutableIntState, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableFloatState mutableFloatState, MutableState visibleState) {
        this.resultState = mutableState;
        this.settingsState = mutableState2;
        this.context = context;
        this.strings = subPageStrings;
        this.playSettings = scriptPlaySettings;
        this.scriptItem = item;
        this.dataSource = repository;
        this.onStart = onStart;
        this.onStop = onStop;
        this.runningState = mutableState3;
        this.pausedState = mutableState4;
        this.progressState = mutableState5;
        this.repeatState = mutableState6;
        this.intervalState = mutableState7;
        this.delayState = mutableState8;
        this.counterState = mutableIntState;
        this.loopState = mutableState9;
        this.selectedState = mutableState10;
        this.enabledState = mutableState11;
        this.errorState = mutableState12;
        this.messageState = mutableState13;
        this.speedState = mutableFloatState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).getClass();
        // The argument is only checked for null (getClass throws on it), and its value is never
        // used. The dialog closes before the save.
        Boolean falseValue = false;
        MutableState mutableState = this.resultState;
        mutableState.setValue(falseValue);
        MutableState mutableState2 = this.settingsState;
        PendingScriptSettingsSave pending = (PendingScriptSettingsSave) mutableState2.getValue();
        // With nothing pending, nothing is saved, but the dialog is still closed and the slot
        // cleared.
        if (pending != null) {
            // These four millisecond values are passed last to saveScriptSettings in this order:
            // interval, min, max, loop interval.
            int intervalMs = pending.intervalMs;
            int minMs = pending.minMs;
            int maxMs = pending.maxMs;
            int loopIntervalMs = pending.loopIntervalMs;
            Context context = this.context;
            SubPageStrings subPageStrings = this.strings;
            ScriptPlaySettings scriptPlaySettings = this.playSettings;
            ScriptItem scriptItem = this.scriptItem;
            ScriptStorage clickScriptRepository = this.dataSource;
            Function0 onStart = this.onStart;
            Function0 onStop = this.onStop;
            MutableState mutableState3 = this.runningState;
            MutableState mutableState4 = this.pausedState;
            MutableState mutableState5 = this.progressState;
            MutableState mutableState6 = this.repeatState;
            MutableState mutableState7 = this.intervalState;
            MutableState mutableState8 = this.delayState;
            MutableIntState mutableIntState = this.counterState;
            MutableState mutableState9 = this.loopState;
            MutableState mutableState10 = this.selectedState;
            MutableState mutableState11 = this.enabledState;
            MutableState mutableState12 = this.errorState;
            MutableState mutableState13 = this.messageState;
            MutableFloatState mutableFloatState = this.speedState;
            MutableState mutableState14 = this.visibleState;
            // A long positional call in constructor field order. Many neighbours share the
            // MutableState type, so a swap compiles but routes the wrong value.
            ScriptSettingsDialogKt.saveScriptSettings(context, subPageStrings, scriptPlaySettings, scriptItem, clickScriptRepository, onStart, onStop, mutableState3, mutableState4, mutableState5, mutableState6, mutableState7, mutableState8, mutableIntState, mutableState9, mutableState10, mutableState11, mutableState12, mutableState13, mutableFloatState, mutableState14, intervalMs, minMs, maxMs, loopIntervalMs);
        }
        // Cleared after saving so a second confirm does not save again. If saveScriptSettings
        // throws, this line is skipped and the pending value stays set.
        mutableState2.setValue(null);
        return Unit.INSTANCE;
    }
}
