/*
 * Writes a fixed pair of values into two captured MutableState holders, with kind choosing the
 * pair. Kind 1 sets the first state to true and the second to an empty string. Kinds 2, 3, 4, 7
 * and 10 set false and null. Kinds 5 and 6 pass false to setFlagState and put true in the second
 * state, while kinds 8 and 9 pass false to setFlagState and set the second state to null. Any
 * other kind sets both to null.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState dialogVisible;
    /**
     * For kinds 5 and 6 it receives Boolean.TRUE, so depending on kind it can hold a Boolean as
     * well as a String or null.
     */
    public final MutableState errorText;

    public ResetStateAction(MutableState dialogVisible, MutableState errorText, int kind) {
        this.kind = kind;
        this.dialogVisible = dialogVisible;
        this.errorText = errorText;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                dialogVisible.setValue(Boolean.TRUE);
                errorText.setValue("");
                return Unit.INSTANCE;
            case 2:
                dialogVisible.setValue(Boolean.FALSE);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 3:
                dialogVisible.setValue(Boolean.FALSE);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 4:
                dialogVisible.setValue(Boolean.FALSE);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 5:
                // Here the first state goes through setFlagState instead of a direct setValue.
                IndexScreenKt.setFlagState(dialogVisible, false);
                errorText.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                IndexScreenKt.setFlagState(dialogVisible, false);
                errorText.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                dialogVisible.setValue(Boolean.FALSE);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 8:
                IndexScreenKt.setFlagState(dialogVisible, false);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 9:
                IndexScreenKt.setFlagState(dialogVisible, false);
                errorText.setValue(null);
                return Unit.INSTANCE;
            case 10:
                dialogVisible.setValue(Boolean.FALSE);
                errorText.setValue(null);
                return Unit.INSTANCE;
            default:
                // Kind 0, negative kinds and any value above 10 land here and leave the first
                // state null rather than a Boolean.
                dialogVisible.setValue(null);
                errorText.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
