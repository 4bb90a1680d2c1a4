/*
 * Replays PermissionGuideDialog with two captured flags and its confirm and dismiss callbacks. It
 * uses the Composer from the first argument and a changed mask rebuilt from the captured bits with
 * bit 0 set.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;

public final class PermissionGuideDialogContent implements kotlin.jvm.functions.Function2 {
    public final boolean showRationale;
    public final boolean showSettings;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Only a changed mask is captured; there is no default mask, so the dialog call receives every
     * argument explicitly.
     */
    public final int changedBits;

    public PermissionGuideDialogContent(boolean showRationale, boolean showSettings, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int changedBits) {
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
        kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PermissionGuideDialogKt.PermissionGuideDialog(this.showRationale, this.showSettings, this.onConfirm, onDismiss, composer, $changed);
        return Unit.INSTANCE;
    }
}
