/*
 * Wraps AddActionScreenKt.resetActionCoordinates as a no-argument callback, passing it the display
 * metrics, seven state holders, the action type and the selected flag captured at construction. It
 * has no state of its own, so each call repeats the reset against the current contents of those
 * holders.
 */
package app.ui.callbacks;

import android.util.DisplayMetrics;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class AddActionLambda implements kotlin.jvm.functions.Function0 {
    public final ActionType actionType;
    public final DisplayMetrics metrics;
    public final boolean selectedFlag;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateG;
    public final MutableState stateH;
    public final MutableState stateI;
    public final MutableState stateJ;

    public AddActionLambda(DisplayMetrics metrics, MutableState stateC, MutableState stateD, MutableState stateE, MutableState stateG, MutableState stateH, MutableState stateI, MutableState stateJ, ActionType actionType, boolean selectedFlag) {
        this.actionType = actionType;
        this.selectedFlag = selectedFlag;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.metrics = metrics;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
    }

    @Override
    public final Object invoke() {
        // Arguments go in the constructor's order, with actionType and selectedFlag last.
        AddActionScreenKt.resetActionCoordinates(this.metrics, this.stateC, this.stateD, this.stateE, this.stateG, this.stateH, this.stateI, this.stateJ, this.actionType, this.selectedFlag);
        return kotlin.Unit.INSTANCE;
    }
}
