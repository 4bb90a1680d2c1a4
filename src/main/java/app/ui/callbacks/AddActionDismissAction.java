/*
 * Turns a dismiss action into a save: invoke first sets resultState to false and then passes every
 * captured flag, string, storage object, callback and state holder to
 * AddActionScreenKt.saveAction. All inputs are fixed in final fields at construction, so each call
 * works on the same state holders, and saveAction sees whatever values those holders carry at the
 * moment of the call, not at construction. The class keeps no state of its own beyond these
 * references.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.editor.IntervalInputState;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class AddActionDismissAction implements kotlin.jvm.functions.Function0 {
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateJ;
    public final MutableState stateL;
    public final MutableState stateM;
    public final boolean visibleFlag;
    public final SubPageStrings strings;
    public final boolean selectedFlag;
    public final MutableState stateH;
    public final ScriptStorage userRepo;
    public final MutableState stateI;
    public final String bottomButtonTextColor;
    public final kotlin.jvm.functions.Function0 edgeSizer;
    public final Context context;
    public final MutableState stateN;
    public final String arg;
    public final IntervalInputState actionSource;
    public final MutableState stateK;
    public final MutableState stateS;
    public final boolean isEditMode;
    /**
     * resultState is the only holder this class writes itself; every other holder is only passed
     * on to saveAction.
     */
    public final MutableState resultState;

    /**
     * The parameter order differs from both the field declaration order and saveAction's argument
     * order, so when adding or removing a holder, match it by name in all three places; every
     * parameter is stored unchanged.
     */
    public AddActionDismissAction(IntervalInputState actionSource, Context context, MutableState resultState,
            MutableState stateK, MutableState stateL, MutableState stateA, MutableState stateB, MutableState stateC,
            MutableState stateM, MutableState stateN, MutableState stateD, MutableState stateH, MutableState stateI,
            MutableState stateJ, MutableState stateS, MutableState stateE, MutableState stateF, MutableState stateG,
            ScriptStorage userRepo, SubPageStrings strings, String arg, String bottomButtonTextColor,
            kotlin.jvm.functions.Function0 edgeSizer, boolean visibleFlag, boolean selectedFlag, boolean isEditMode) {
        this.resultState = resultState;
        this.visibleFlag = visibleFlag;
        this.context = context;
        this.strings = strings;
        this.selectedFlag = selectedFlag;
        this.actionSource = actionSource;
        this.userRepo = userRepo;
        this.arg = arg;
        this.isEditMode = isEditMode;
        this.bottomButtonTextColor = bottomButtonTextColor;
        this.edgeSizer = edgeSizer;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateD = stateD;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.stateS = stateS;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    @Override
    public final Object invoke() {
        // resultState is cleared before saveAction runs, so anything saveAction triggers that
        // reads resultState already sees false.
        this.resultState.setValue(Boolean.FALSE);
        MutableState mutableState = this.stateF;
        MutableState mutableState2 = this.stateG;
        // Arguments follow saveAction's signature, with stateF and stateG last through the two
        // locals; a swap between two same-typed MutableState arguments would compile and silently
        // mix up their values.
        AddActionScreenKt.saveAction(this.visibleFlag, this.context, this.strings, this.selectedFlag, this.actionSource, this.userRepo, this.arg, this.isEditMode, this.bottomButtonTextColor, this.edgeSizer, this.stateK, this.stateL, this.stateA, this.stateB, this.stateC, this.stateM, this.stateN, this.stateD, this.stateH, this.stateI, this.stateJ, this.stateS, this.stateE, mutableState, mutableState2);
        return kotlin.Unit.INSTANCE;
    }
}
