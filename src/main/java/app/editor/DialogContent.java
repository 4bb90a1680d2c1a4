package app.editor;

import V1.t_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class DialogContent implements k2.n_2 {
    public final int kind;
    public final String title;
    public final String message;
    public final V1.b_2 onDismiss;
    public final int changedBits;

    public DialogContent(String title, String message, V1.b_2 onDismiss, int changedBits, int kind) {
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
        // For a nonzero kind, onDismiss must hold a one-argument k2.k_2, or the cast fails.
        if (this.kind != 0) {
            k2.k_2 onConfirm = (k2.k_2) this.onDismiss;
            // This branch passes the captured bits as they are, without updateChangedFlags or the
            // force bit.
            int $dirty = this.changedBits;
            ScriptSettingsDialogKt.scheduleTimeField(this.title, this.message, onConfirm, composer, $dirty);
            return t_2.a;
        }
        // Kind 0 needs a no-argument k2.a_2 in the same field.
        k2.a_2 onDismiss = (k2.a_2) this.onDismiss;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LegalAgreementUiKt.LegalAgreementDialog(this.title, this.message, onDismiss, composer, $changed);
        return t_2.a;
    }
}
