/*
 * Binds thirty captured values for ScriptSettingsDialogKt.saveButtonContent so the call can be
 * made as a two-argument function given only a Composer and an int. The values cover four interval
 * inputs, the context, strings, two activity result launchers with a permission array, the play
 * settings, script item and storage, two callbacks, and sixteen Compose state holders. invoke
 * forwards all of them together with the Composer, the int and two trailing zeros, and returns
 * whatever saveButtonContent returns.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.editor.IntervalInputState;

import androidx.activity.compose.ManagedActivityResultLauncher;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScriptSettingsDialogLambda implements kotlin.jvm.functions.Function2 {

    public final IntervalInputState firstInput;

    public final Context context;

    public final SubPageStrings strings;

    public final IntervalInputState secondInput;

    public final IntervalInputState thirdInput;

    public final IntervalInputState fourthInput;

    /**
     * Passed on as the seventh value, with the permissions array between it and secondRequester.
     */
    public final ManagedActivityResultLauncher firstRequester;

    /**
     * The array reference is kept as given, so any later change to its elements shows up in later
     * calls.
     */
    public final String[] permissions;

    public final ManagedActivityResultLauncher secondRequester;

    public final ScriptPlaySettings playSettings;

    public final ScriptItem scriptItem;

    public final ScriptStorage storage;

    public final kotlin.jvm.functions.Function0 firstCallback;

    public final kotlin.jvm.functions.Function0 secondCallback;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public final MutableState fifthState;

    public final MutableState sixthState;

    public final MutableState seventhState;

    public final MutableState eighthState;

    public final MutableState ninthState;

    public final MutableState tenthState;

    public final MutableState eleventhState;

    public final MutableState twelfthState;

    /**
     * Passed to saveButtonContent between twelfthState and thirteenthState.
     */
    public final MutableIntState intState;

    public final MutableState thirteenthState;

    /**
     * Passed to saveButtonContent between thirteenthState and fourteenthState.
     */
    public final MutableFloatState floatState;

    public final MutableState fourteenthState;

    /**
     * Parameter order differs from both field order and call order: the context is the fifth
     * parameter but the second value passed on, and floatState is the sixth parameter but the
     * twenty-ninth passed on. Values of the same type, such as the fourteen MutableState
     * arguments, can be swapped here without a compile error, so a new value must be matched by
     * name across the parameter list, the assignment and the call.
     */
    public ScriptSettingsDialogLambda(IntervalInputState firstInput, IntervalInputState secondInput, IntervalInputState thirdInput, IntervalInputState fourthInput, Context context, MutableFloatState floatState, MutableIntState intState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState, MutableState eleventhState, MutableState twelfthState, MutableState thirteenthState, MutableState fourteenthState, ManagedActivityResultLauncher firstRequester, ManagedActivityResultLauncher secondRequester, ScriptItem scriptItem, ScriptPlaySettings playSettings, ScriptStorage storage, SubPageStrings strings, kotlin.jvm.functions.Function0 firstCallback, kotlin.jvm.functions.Function0 secondCallback, String[] permissions) {
        this.firstInput = firstInput;
        this.context = context;
        this.strings = strings;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.firstRequester = firstRequester;
        this.permissions = permissions;
        this.secondRequester = secondRequester;
        this.playSettings = playSettings;
        this.scriptItem = scriptItem;
        this.storage = storage;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.intState = intState;
        this.thirteenthState = thirteenthState;
        this.floatState = floatState;
        this.fourteenthState = fourteenthState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast throws ClassCastException on any other first argument, before
        // saveButtonContent is reached.
        Composer p0 = (Composer) obj;
        int p1 = (Integer) obj2;
        // Only the int comes from the caller; the two trailing zeros are fixed on every call.
        return ScriptSettingsDialogKt.saveButtonContent(this.firstInput, this.context, this.strings, this.secondInput, this.thirdInput, this.fourthInput, this.firstRequester, this.permissions, this.secondRequester, this.playSettings, this.scriptItem, this.storage, this.firstCallback, this.secondCallback, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.intState, this.thirteenthState, this.floatState, this.fourteenthState, p0, p1, 0, 0);
    }
}
