/*
 * Validates the script settings form and saves through ScriptSettingsDialogKt.saveScriptSettings
 * only after every check passes. invoke parses the four interval fields, then checks the trigger
 * coordinates and location permissions, in that order. The first failing check shows a short Toast
 * and returns Unit without saving. If background location access is still missing, the validated
 * values are instead parked as a PendingScriptSettingsSave and that permission is requested. All
 * form values sit in Compose state objects and are read when invoke runs, not at construction.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.editor.IntervalInputState;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScriptSettingsSaveAction implements kotlin.jvm.functions.Function0 {
    /**
     * Sources for the action, min, max and loop intervals; each is parsed by parseSeconds during
     * invoke.
     */
    public final IntervalInputState actionIntervalSource;
    public final IntervalInputState minIntervalSource;
    public final IntervalInputState maxIntervalSource;
    public final IntervalInputState loopIntervalSource;
    public final Context context;
    public final SubPageStrings strings;
    public final androidx.activity.result.ActivityResultLauncher permissionRequester;
    /**
     * Passed to permissionRequester when neither fine nor coarse location access is granted.
     */
    public final String[] permissions;
    public final androidx.activity.result.ActivityResultLauncher backgroundPermissionRequester;
    public final MutableState autoIntervalEnabled;
    public final MutableState locationTriggerEnabled;
    /**
     * Read by readLatitude and readLongitude respectively; both at 0.0 counts as no trigger
     * location set.
     */
    public final MutableState triggerX;
    public final MutableState triggerY;
    /**
     * Receives a PendingScriptSettingsSave when the save is put off for background location
     * access.
     */
    public final MutableState loopSettingsState;
    /**
     * Set to true together with loopSettingsState, before the background request launches.
     */
    public final MutableState pendingSaveState;
    public final ScriptPlaySettings playSettings;
    public final ScriptItem scriptItem;
    public final ScriptStorage repository;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onSaved;
    public final MutableState runTypeState;
    public final MutableState loopEnabledState;
    public final MutableState loopLimitState;
    public final MutableState timerEnabledState;
    public final MutableState timerDurationState;
    public final MutableState scheduleState;
    public final MutableState triggerModeState;
    public final MutableState triggerAddressState;
    public final MutableIntState loopCountState;
    public final MutableFloatState intervalFloatState;

    /**
     * Parameter order differs from field order, and many neighbouring parameters are MutableState,
     * so a swapped argument still compiles; callers must follow this list exactly.
     */
    public ScriptSettingsSaveAction(IntervalInputState actionIntervalSource, IntervalInputState minIntervalSource,
                                    IntervalInputState maxIntervalSource, IntervalInputState loopIntervalSource, Context context,
                                    MutableFloatState intervalFloatState, MutableIntState loopCountState, MutableState autoIntervalEnabled,
                                    MutableState locationTriggerEnabled, MutableState triggerX, MutableState triggerY,
                                    MutableState loopSettingsState, MutableState pendingSaveState, MutableState runTypeState,
                                    MutableState loopEnabledState, MutableState loopLimitState, MutableState timerEnabledState,
                                    MutableState timerDurationState, MutableState scheduleState, MutableState triggerModeState,
                                    MutableState triggerAddressState, androidx.activity.result.ActivityResultLauncher permissionRequester,
                                    androidx.activity.result.ActivityResultLauncher backgroundPermissionRequester, ScriptItem scriptItem, ScriptPlaySettings playSettings, ScriptStorage repository,
                                    SubPageStrings strings, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onSaved, String[] permissions) {
        this.actionIntervalSource = actionIntervalSource;
        this.minIntervalSource = minIntervalSource;
        this.maxIntervalSource = maxIntervalSource;
        this.context = context;
        this.strings = strings;
        this.loopIntervalSource = loopIntervalSource;
        this.permissionRequester = permissionRequester;
        this.permissions = permissions;
        this.backgroundPermissionRequester = backgroundPermissionRequester;
        this.autoIntervalEnabled = autoIntervalEnabled;
        this.locationTriggerEnabled = locationTriggerEnabled;
        this.triggerX = triggerX;
        this.triggerY = triggerY;
        this.loopSettingsState = loopSettingsState;
        this.pendingSaveState = pendingSaveState;
        this.playSettings = playSettings;
        this.scriptItem = scriptItem;
        this.repository = repository;
        this.onBack = onBack;
        this.onSaved = onSaved;
        this.runTypeState = runTypeState;
        this.loopEnabledState = loopEnabledState;
        this.loopLimitState = loopLimitState;
        this.timerEnabledState = timerEnabledState;
        this.timerDurationState = timerDurationState;
        this.scheduleState = scheduleState;
        this.loopCountState = loopCountState;
        this.triggerModeState = triggerModeState;
        this.intervalFloatState = intervalFloatState;
        this.triggerAddressState = triggerAddressState;
    }

    @Override
    public final Object invoke() {
        // autoIntervalEnabled is read again before each later step rather than cached, so every
        // branch uses the state's value at that moment.
        boolean auto = (Boolean) this.autoIntervalEnabled.getValue();
        IntervalInputState actionSrc = this.actionIntervalSource;
        Context ctx = this.context;
        SubPageStrings str = this.strings;
        Integer delaySec;
        // With auto interval on, a missing action interval falls back to 0; with it off, the
        // action interval is required and a null stops the save.
        if (auto) {
            delaySec = actionSrc.parseSeconds(70000, true);
            if (delaySec == null) delaySec = 0;
        } else {
            delaySec = actionSrc.parseSeconds(70000, true);
            if (delaySec == null) {
                // Nothing is written to any state on this or the later early returns before the
                // pending path, so the form keeps its values for another try.
                Toast.makeText(ctx, str.getFillActionInterval(), Toast.LENGTH_SHORT).show();
                return kotlin.Unit.INSTANCE;
            }
        }

        auto = (Boolean) this.autoIntervalEnabled.getValue();
        IntervalInputState minSrc = this.minIntervalSource;
        Integer minSec;
        // Min and max follow the reverse rule of the action interval: they are required only when
        // auto interval is on and default to 0 when it is off.
        if (auto) {
            minSec = minSrc.parseSeconds(5000, true);
            if (minSec == null) {
                Toast.makeText(ctx, str.getFillMinInterval(), Toast.LENGTH_SHORT).show();
                return kotlin.Unit.INSTANCE;
            }
        } else {
            minSec = minSrc.parseSeconds(5000, true);
            if (minSec == null) minSec = 0;
        }

        auto = (Boolean) this.autoIntervalEnabled.getValue();
        IntervalInputState maxSrc = this.maxIntervalSource;
        Integer maxSec;
        if (auto) {
            // Same rule as min: with auto interval on, a null max stops the save with its own
            // message.
            maxSec = maxSrc.parseSeconds(5000, true);
            if (maxSec == null) {
                Toast.makeText(ctx, str.getFillMaxInterval(), Toast.LENGTH_SHORT).show();
                return kotlin.Unit.INSTANCE;
            }
        } else {
            maxSec = maxSrc.parseSeconds(5000, true);
            if (maxSec == null) maxSec = 0;
        }

        // Checked only with auto interval on; for example, min 5 and max 3 stop the save, while
        // equal values pass. Both are non-null here, since every null was either replaced or
        // returned on.
        if ((Boolean) this.autoIntervalEnabled.getValue() && maxSec < minSec) {
            Toast.makeText(ctx, str.getMaxLessThanMin(), Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }

        // The loop interval is required whatever the auto interval setting, and is parsed with its
        // own first argument of 30000.
        Integer loopSec = this.loopIntervalSource.parseSeconds(30000, true);
        if (loopSec == null) {
            Toast.makeText(ctx, str.getFillLoopInterval(), Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }
        // Unboxed here; this value travels unchanged into both the pending record and the final
        // save.
        int loopIntervalMs = loopSec;

        MutableState locTrigger = this.locationTriggerEnabled;
        // A trigger at exactly 0.0 latitude and 0.0 longitude is treated as unset; a point with
        // only one zero coordinate passes.
        if (ScriptSettingsDialogKt.isLocationTriggerOn(locTrigger)) {
            MutableState laState = this.triggerX;
            if (ScriptSettingsDialogKt.readLatitude(laState) == 0.0 && ScriptSettingsDialogKt.readLongitude(this.triggerY) == 0.0) {
                Toast.makeText(ctx, str.getSetTriggerLocationFirst(), Toast.LENGTH_SHORT).show();
                // Checked before any permission request, so a missing location is reported even
                // when permissions are absent.
                return kotlin.Unit.INSTANCE;
            }
        }

        if ((Boolean) locTrigger.getValue()) {
            // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when access is
            // granted; either fine or coarse access is enough to continue.
            boolean fineGranted = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == 0;
            boolean coarseGranted = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            if (!fineGranted && !coarseGranted) {
                Toast.makeText(ctx, str.getGrantLocationPermForTrigger(), Toast.LENGTH_SHORT).show();
                // Launches the foreground location request and returns without saving or storing
                // any pending values, unlike the background path below.
                this.permissionRequester.launch(this.permissions);
                return kotlin.Unit.INSTANCE;
            }
        }
        // On API 29+ the save waits until background location access is granted
        if ((Boolean) locTrigger.getValue()) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 29) {
                boolean fineGranted = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == 0;
                boolean coarseGranted = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0;
                if (fineGranted || coarseGranted) {
                    boolean backgroundGranted;
                    if (sdk < 29) {
                        boolean fineAgain = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == 0;
                        boolean coarseAgain = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0;
                        backgroundGranted = fineAgain || coarseAgain;
                    } else {
                        // The background permission alone decides here; holding fine or coarse
                        // access is not enough on these API levels.
                        backgroundGranted = androidx.core.content.ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
                    }
                    if (!backgroundGranted) {
                        // The four values are already validated, so they are kept in
                        // loopSettingsState and the pending flag is raised before the background
                        // request is launched.
                        PendingScriptSettingsSave pending = new PendingScriptSettingsSave(delaySec, minSec, maxSec, loopIntervalMs);
                        this.loopSettingsState.setValue(pending);
                        this.pendingSaveState.setValue(Boolean.TRUE);
                        this.backgroundPermissionRequester.launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
        }

        // Reached only after every check passes; the last four arguments follow
        // PendingScriptSettingsSave's order: action delay, min, max, then loop interval.
        ScriptSettingsDialogKt.saveScriptSettings(
                ctx, str, this.playSettings, this.scriptItem, this.repository, this.onBack, this.onSaved, this.runTypeState, this.loopEnabledState, this.loopLimitState, this.timerEnabledState, this.timerDurationState, this.scheduleState,
                this.loopCountState, this.autoIntervalEnabled, this.locationTriggerEnabled, this.triggerModeState, this.triggerX, this.triggerY, this.intervalFloatState, this.triggerAddressState, delaySec, minSec, maxSec, loopIntervalMs);
        return kotlin.Unit.INSTANCE;
    }
}
