/*
 * Closes a dialog when invoked: it sets dialogVisible to false, then runs AddActionScreenKt's
 * clearing helpers on floatState and animatedValue, and returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class DismissDialogAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MutableState dialogVisible;
    public final MutableState floatState;
    public final MutableState animatedValue;

    public DismissDialogAction(MutableState dialogVisible, MutableState floatState, MutableState animatedValue,
            int variant) {
        this.variant = variant;
        this.dialogVisible = dialogVisible;
        this.floatState = floatState;
        this.animatedValue = animatedValue;
    }

    @Override
    public final Object invoke() {
        // The dialog is hidden first, and only then are the two helpers run.
        this.dialogVisible.setValue(false);
        AddActionScreenKt.clearFloatState(this.floatState);
        AddActionScreenKt.resetAnimatedValue(this.animatedValue);
        return kotlin.Unit.INSTANCE;
    }
}
