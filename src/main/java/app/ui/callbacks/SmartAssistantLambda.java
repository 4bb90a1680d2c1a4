/*
 * Serves as three different no-argument callbacks, with the constructor deciding which. Mode 0
 * validates two interval inputs, builds a ScriptPlaySettings from the screen state, saves it as
 * the global settings and reschedules every stored script that uses global settings. Mode 1
 * forwards to SmartAssistantScreenKt.submitInput and mode 2 to sendMessage. Several fields are
 * typed Object or MutableState because each constructor stores different types in the same slots
 * and invoke casts them back according to mode; reading a field as another mode's type throws
 * ClassCastException.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.agent.RulePlanner;
import app.assistant.AssistantSettings;
import app.editor.IntervalInputState;
import app.overlay.TaskScheduler;
import app.script.EventKind;
import app.script.ScriptUtils;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.ScriptSettingsRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

public final class SmartAssistantLambda implements Function0 {
    public final int mode;
    /**
     * arg holds an IntervalInputState in mode 0, a SnapshotStateList in mode 1 and a String in
     * mode 2.
     */
    public final Object arg;
    public final Context context;
    public final MutableState countState;
    public final MutableState delayState;
    public final MutableState extraFlag;
    /**
     * In mode 0, intervalState, countState and delayState are MutableIntState and speedState is a
     * MutableFloatState; the mode 0 branch reads them through getIntValue and getFloatValue.
     */
    public final MutableState intervalState;
    /**
     * offsetState holds a MutableFloatState in mode 0 and a RulePlanner in modes 1 and 2.
     */
    public final Object offsetState;
    public final MutableState pausedFlag;
    public final MutableState repeatFlag;
    /**
     * scriptRepo holds a ScriptStorage in mode 0, a CoroutineScope in mode 1 and an
     * AssistantSettings in mode 2.
     */
    public final Object scriptRepo;
    /**
     * settingsRepo holds a ScriptSettingsRepository in mode 0, an AssistantSettings in mode 1 and
     * a SnapshotStateList in mode 2.
     */
    public final Object settingsRepo;
    /**
     * sourceB holds an IntervalInputState in mode 0 and a SnapshotStateList in modes 1 and 2.
     */
    public final Object sourceB;
    /**
     * strings holds SubPageStrings in mode 0, a MutableState in mode 1 and a CoroutineScope in
     * mode 2.
     */
    public final Object strings;
    public final MutableState useGlobalFlag;
    public final MutableState speedState;

    /**
     * Mode 2. Parameter names match the fields they fill, not their types: strings here is a
     * CoroutineScope and scriptRepo an AssistantSettings.
     */
    public SmartAssistantLambda(CoroutineScope strings, RulePlanner offsetState, AssistantSettings scriptRepo, Context context,
            MutableState useGlobalFlag, MutableState pausedFlag, MutableState repeatFlag, MutableState extraFlag,
            MutableState intervalState, MutableState countState, MutableState delayState, MutableState speedState,
            SnapshotStateList sourceB, SnapshotStateList settingsRepo, String arg) {
        this.mode = 2;
        this.arg = arg;
        this.sourceB = sourceB;
        this.settingsRepo = settingsRepo;
        this.scriptRepo = scriptRepo;
        this.strings = strings;
        this.useGlobalFlag = useGlobalFlag;
        this.pausedFlag = pausedFlag;
        this.repeatFlag = repeatFlag;
        this.extraFlag = extraFlag;
        this.intervalState = intervalState;
        this.countState = countState;
        this.context = context;
        this.delayState = delayState;
        this.speedState = speedState;
        this.offsetState = offsetState;
    }

    /**
     * Mode 1. Here strings holds a MutableState and scriptRepo a CoroutineScope, a different layout from
     * mode 2.
     */
    public SmartAssistantLambda(MutableState useGlobalFlag, MutableState pausedFlag, SnapshotStateList arg,
            SnapshotStateList sourceB, AssistantSettings settingsRepo, CoroutineScope scriptRepo, MutableState repeatFlag,
            MutableState extraFlag, MutableState strings, MutableState intervalState, MutableState countState,
            Context context, MutableState delayState, MutableState speedState, RulePlanner offsetState) {
        this.mode = 1;
        this.useGlobalFlag = useGlobalFlag;
        this.pausedFlag = pausedFlag;
        this.arg = arg;
        this.sourceB = sourceB;
        this.settingsRepo = settingsRepo;
        this.scriptRepo = scriptRepo;
        this.repeatFlag = repeatFlag;
        this.extraFlag = extraFlag;
        this.strings = strings;
        this.intervalState = intervalState;
        this.countState = countState;
        this.context = context;
        this.delayState = delayState;
        this.speedState = speedState;
        this.offsetState = offsetState;
    }

    /**
     * Mode 0. The int and float state variants passed here are what the mode 0 branch casts back
     * to.
     */
    public SmartAssistantLambda(IntervalInputState arg, IntervalInputState sourceB,
            ScriptSettingsRepository settingsRepo, ScriptStorage scriptRepo, Context context, SubPageStrings strings,
            MutableState useGlobalFlag, MutableIntState intervalState, MutableFloatState speedState,
            MutableState pausedFlag, MutableFloatState offsetState, MutableState repeatFlag,
            MutableIntState countState, MutableIntState delayState, MutableState extraFlag) {
        this.mode = 0;
        this.arg = arg;
        this.sourceB = sourceB;
        this.settingsRepo = settingsRepo;
        this.scriptRepo = scriptRepo;
        this.context = context;
        this.strings = strings;
        this.useGlobalFlag = useGlobalFlag;
        this.intervalState = intervalState;
        this.speedState = speedState;
        this.pausedFlag = pausedFlag;
        this.offsetState = offsetState;
        this.repeatFlag = repeatFlag;
        this.countState = countState;
        this.delayState = delayState;
        this.extraFlag = extraFlag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // A null result stops the branch at once with the fill-action-interval toast,
                    // so nothing is saved or rescheduled.
                    Integer actionInterval = ((IntervalInputState) arg).readValue(70000, true);
                    SubPageStrings strings = (SubPageStrings) this.strings;
                    Context context = this.context;
                    if (actionInterval != null) {
                        int actionIntervalMs = actionInterval;
                        // The run interval is read only once the action interval is present, so
                        // when both are unusable, only the action interval message is shown.
                        Integer runInterval = ((IntervalInputState) sourceB).readValue(10000, true);
                        if (runInterval != null) {
                            int runIntervalTime = runInterval;
                            // Example: with useGlobalFlag true, playCount is 0 whatever
                            // intervalState holds; with it false and intervalState at 5, playCount
                            // is 5.
                            int playCount = ((Boolean) useGlobalFlag.getValue()).booleanValue() ? 0
                                    : ((MutableIntState) intervalState).getIntValue();
                            // Negative run intervals are clamped to 0, so -300 becomes 0; the
                            // action interval gets no such clamp.
                            int runIntervalMs = runIntervalTime < 0 ? 0 : runIntervalTime;
                            float speed = ((MutableFloatState) speedState).getFloatValue();
                            boolean paused = (Boolean) pausedFlag.getValue();
                            // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes
                            // -2.
                            int offset = (int) ((MutableFloatState) offsetState).getFloatValue();
                            boolean repeat = (Boolean) repeatFlag.getValue();
                            int count = ((MutableIntState) countState).getIntValue();
                            int delay = ((MutableIntState) delayState).getIntValue();
                            boolean extra = (Boolean) extraFlag.getValue();
                            List weekdays = ScriptUtils.defaultWeekdays;
                            EventKind eventKind = EventKind.ENTER;
                            // If defaultWeekdays is null, this throws before any settings are
                            // saved.
                            Intrinsics.checkNotNullParameter(weekdays, "scheduleWeekdays");
                            // The literal arguments (false, 300, 1000, false, 0.0, 0.0, 200 and
                            // the empty string) are the same on every save from this path,
                            // whatever the screen holds.
                            ScriptPlaySettings scriptPlaySettings = new ScriptPlaySettings(playCount, runIntervalMs,
                                    speed, paused, offset, actionIntervalMs, false, 300, 1000, repeat, count, delay,
                                    extra, weekdays, false, eventKind, 0.0, 0.0, 200, "");
                            ((ScriptSettingsRepository) settingsRepo).saveGlobalSettings(scriptPlaySettings);
                            // Scripts are loaded only after the global settings are stored, so the
                            // rescheduling below runs after the new values are saved.
                            Iterable scripts = ((ScriptStorage) scriptRepo).loadScripts();
                            ArrayList<ScriptItem> foundScripts = new ArrayList<>();
                            for (Object script : scripts) {
                                // Only scripts whose useGlobalSettings is true are collected; this
                                // path does not reschedule the others.
                                if (((ScriptItem) script).getUseGlobalSettings()) {
                                    foundScripts.add((ScriptItem) script);
                                }
                            }
                            for (ScriptItem item : foundScripts) {
                                // The scheduler instance is made before every refresh, once per
                                // script rather than once per batch.
                                TaskScheduler.getInstance();
                                // Scripts are scheduled one at a time in load order; when none
                                // match, the saved toast still shows.
                                TaskScheduler.scheduleScript(context, item);
                            }
                            Toast.makeText(context, strings.getSettingsSaved(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, strings.getFillRunInterval(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, strings.getFillActionInterval(), Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
            // Mode 1 passes the fields in the order the mode 1 constructor took them, which is
            // also submitInput's parameter order.
            case 1:
                SmartAssistantScreenKt.submitInput(useGlobalFlag, pausedFlag, (SnapshotStateList) arg,
                        (SnapshotStateList) sourceB, (AssistantSettings) settingsRepo, (CoroutineScope) scriptRepo,
                        repeatFlag, extraFlag, (MutableState) strings, intervalState, countState, context,
                        delayState, speedState, (RulePlanner) offsetState);
                return Unit.INSTANCE;
            // Mode 2 also lands here, because only the constructors set mode and they only use 0,
            // 1 and 2.
            default:
                // Arguments follow the mode 2 constructor's order, with the String from arg last.
                SmartAssistantScreenKt.sendMessage((CoroutineScope) strings, (RulePlanner) offsetState,
                        (AssistantSettings) scriptRepo, context, useGlobalFlag, pausedFlag, repeatFlag, extraFlag,
                        intervalState, countState, delayState, speedState, (SnapshotStateList) sourceB,
                        (SnapshotStateList) settingsRepo, (String) arg);
                return Unit.INSTANCE;
        }
    }
}
