package app.editor;

import V1.t_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;

/**
 * Restart wrapper that calls PermissionGuideDialog again with the two captured flags and both
 * callbacks when Compose recomposes this scope.
 */
public final class PermissionGuideDialogContent implements k2.n_2 {
    public final boolean showRationale;
    public final boolean showSettings;
    public final k2.a_2 onConfirm;
    public final k2.a_2 onDismiss;
    public final int changedBits;

    public PermissionGuideDialogContent(boolean showRationale, boolean showSettings, k2.a_2 onConfirm, k2.a_2 onDismiss, int changedBits) {
        this.showRationale = showRationale;
        this.showSettings = showSettings;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        k2.a_2 onDismiss = this.onDismiss;
        // The caller's changed value is discarded. Bit 0 on the captured bits forces the dialog to
        // recompose.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PermissionGuideDialogKt.PermissionGuideDialog(this.showRationale, this.showSettings, this.onConfirm, onDismiss, composer, $changed);
        return t_2.a;
    }
}
