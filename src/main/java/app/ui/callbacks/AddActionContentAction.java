/*
 * Deferred call that, when invoked, passes onClick, nineteen MutableState objects and an
 * IntervalInputState form to AddActionScreenKt.invokeAddActionScreen. Everything is captured in
 * the constructor and kept in final fields, so each invocation uses the same objects and only
 * their current contents differ. The kind field picks a switch branch, but the two branches make
 * the same call with the same arguments, so the outcome does not depend on kind.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import app.editor.IntervalInputState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AddActionContentAction implements Function0 {
    public final Function0 onClick;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateG;
    public final MutableState stateH;
    public final MutableState stateI;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;
    public final MutableState stateP;
    public final MutableState stateQ;
    public final MutableState stateR;
    public final MutableState stateS;
    public final MutableState stateT;
    public final MutableState stateU;
    public final MutableState stateV;
    /**
     * Passed fourth in the call, between stateB and stateC, matching its place in the constructor.
     */
    public final IntervalInputState form;
    /**
     * Stored first in the constructor but never passed on; it only selects between the identical
     * branches.
     */
    public final int kind;

    /**
     * Argument order here is the order invokeAddActionScreen receives them, minus the trailing
     * kind, so a new state has to go in at the same position in the constructor and in both calls.
     */
    public AddActionContentAction(Function0 onClick, MutableState stateA, MutableState stateB, IntervalInputState form, MutableState stateC, MutableState stateG, MutableState stateH, MutableState stateI, MutableState stateJ, MutableState stateK, MutableState stateL, MutableState stateM, MutableState stateN, MutableState stateO, MutableState stateP, MutableState stateQ, MutableState stateR, MutableState stateS, MutableState stateT, MutableState stateU, MutableState stateV, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.stateA = stateA;
        this.stateB = stateB;
        this.form = form;
        this.stateC = stateC;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.stateS = stateS;
        this.stateT = stateT;
        this.stateU = stateU;
        this.stateV = stateV;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Names jump from stateC to stateG, so the letters do not mark positions; the
                // callee sees only the order, which is onClick, stateA, stateB, form, stateC, then
                // stateG through stateV.
                AddActionScreenKt.invokeAddActionScreen(
                    onClick,
                    stateA,
                    stateB,
                    form,
                    stateC,
                    stateG,
                    stateH,
                    stateI,
                    stateJ,
                    stateK,
                    stateL,
                    stateM,
                    stateN,
                    stateO,
                    stateP,
                    stateQ,
                    stateR,
                    stateS,
                    stateT,
                    stateU,
                    stateV
                );
                return Unit.INSTANCE;
            default:
                // Same call as kind 0; editing only one branch would make the behaviour depend on
                // kind.
                AddActionScreenKt.invokeAddActionScreen(
                    onClick,
                    stateA,
                    stateB,
                    form,
                    stateC,
                    stateG,
                    stateH,
                    stateI,
                    stateJ,
                    stateK,
                    stateL,
                    stateM,
                    stateN,
                    stateO,
                    stateP,
                    stateQ,
                    stateR,
                    stateS,
                    stateT,
                    stateU,
                    stateV
                );
                return Unit.INSTANCE;
        }
    }
}
