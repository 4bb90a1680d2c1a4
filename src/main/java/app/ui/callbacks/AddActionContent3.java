/*
 * Holds the full argument set for AddActionScreen and replays it each time it is invoked with a
 * Composer and a changed-flags integer, returning Unit. The constructor takes the values in a
 * different order from the call (interval input and context first, the three booleans last), and
 * invoke puts them back into AddActionScreen's order. The sixteen MutableState holders are shared
 * objects rather than copies, so writes made by the screen are seen by whoever built this
 * instance, and the next invocation reads the same holders.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import app.editor.IntervalInputState;

public final class AddActionContent3 implements kotlin.jvm.functions.Function2 {
    public final boolean firstFlag;
    public final Context context;
    public final SubPageStrings strings;
    public final boolean secondFlag;
    public final IntervalInputState intervalInput;
    public final ScriptStorage scriptStorage;
    public final String firstText;
    public final boolean thirdFlag;
    public final String secondText;
    public final kotlin.jvm.functions.Function0 callback;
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
    public final MutableState thirteenthState;
    public final MutableState fourteenthState;
    public final MutableState fifteenthState;
    public final MutableState sixteenthState;

    /**
     * Callers must pass arguments in this order, which is not the call order: firstFlag, for
     * example, is the twenty-fourth parameter here, but AddActionScreen receives it first.
     */
    public AddActionContent3(IntervalInputState intervalInput, Context context, MutableState firstState,
            MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState,
            MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState,
            MutableState tenthState, MutableState eleventhState, MutableState twelfthState,
            MutableState thirteenthState, MutableState fourteenthState, MutableState fifteenthState,
            MutableState sixteenthState, ScriptStorage scriptStorage, SubPageStrings strings, String firstText,
            String secondText, kotlin.jvm.functions.Function0 callback, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.context = context;
        this.strings = strings;
        this.secondFlag = secondFlag;
        this.intervalInput = intervalInput;
        this.scriptStorage = scriptStorage;
        this.firstText = firstText;
        this.thirdFlag = thirdFlag;
        this.secondText = secondText;
        this.callback = callback;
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
        this.thirteenthState = thirteenthState;
        this.fourteenthState = fourteenthState;
        this.fifteenthState = fifteenthState;
        this.sixteenthState = sixteenthState;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        // The second argument arrives boxed and must be an Integer, because any other type makes
        // this cast fail with ClassCastException.
        int changed = ((Integer) changedValue).intValue();
        // Fields are read again on each call. The caller's changed value is passed through
        // unchanged, and the two trailing int parameters always receive 0.
        AddActionScreenKt.AddActionScreen(this.firstFlag, this.context, this.strings, this.secondFlag, this.intervalInput, this.scriptStorage, this.firstText, this.thirdFlag, this.secondText, this.callback, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.fourteenthState, this.fifteenthState, this.sixteenthState, composer, changed, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
