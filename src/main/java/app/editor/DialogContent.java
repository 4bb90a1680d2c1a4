/*
 * Holds the arguments for one of two dialog composables and picks the callee by kind: zero calls
 * LegalAgreementDialog, and any other value calls scheduleTimeField. Title and message pass
 * through in both cases. The shared callback field is cast to the function arity that the chosen
 * callee takes, and the changed mask is rebuilt from the captured bits with bit 0 set.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class DialogContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final String message;
    /**
     * Typed as the common kotlin.Function supertype because it holds either a Function0 or a
     * Function1, depending on kind.
     */
    public final kotlin.Function onDismiss;
    public final int changedBits;

    /**
     * The kind comes last, so one constructor serves both dialogs; for example, kind 2 with a
     * Function1 selects scheduleTimeField.
     */
    public DialogContent(String title, String message, kotlin.Function onDismiss, int changedBits, int kind) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // For a nonzero kind, onDismiss must hold a one-argument kotlin.jvm.functions.Function1, or the cast fails.
        if (this.kind != 0) {
            kotlin.jvm.functions.Function1 onConfirm = (kotlin.jvm.functions.Function1) this.onDismiss;
            // This branch passes the captured bits through updateChangedFlags with the
            // force bit.
            int $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
            ScriptSettingsDialogKt.scheduleTimeField(this.title, this.message, onConfirm, composer, $dirty);
            return Unit.INSTANCE;
        }
        // Kind 0 needs a no-argument kotlin.jvm.functions.Function0 in the same field.
        kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) this.onDismiss;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LegalAgreementUiKt.LegalAgreementDialog(this.title, this.message, onDismiss, composer, $changed);
        return Unit.INSTANCE;
    }
}
