/*
 * Supplies the content of a row-scoped button, choosing among three composables by kind. Each one
 * receives the flag, the extra object, the row scope, the Composer and the incoming changed mask,
 * and invoke returns its result.
 */
package app.editor;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.PositionScreenKt;

public final class LegalPreferenceHolder implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final boolean flag;
    /**
     * Holds SubPageStrings for kinds 0 and 1 and a MutableState for any other kind; a mismatch
     * fails with ClassCastException in invoke.
     */
    public final Object extra;

    public LegalPreferenceHolder(int kind, boolean flag, Object extra) {
        this.kind = kind;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object rawScope, Object rawComposer, Object rawChanged) {
        RowScope columnScope = (RowScope) rawScope;
        Composer composer = (Composer) rawComposer;
        int $changed = ((Integer) rawChanged).intValue();
        // Any kind other than 0 or 1, including negative values, falls through to
        // positionButtonContent.
        switch (kind) {
            case 0:
                return PermissionGuideDialogKt.dismissButtonText(flag, (SubPageStrings) extra, columnScope, composer, $changed);
            case 1:
                return AddActionScreenKt.addActionButtonContent(flag, (SubPageStrings) extra, columnScope, composer, $changed);
            default:
                return PositionScreenKt.positionButtonContent(flag, (MutableState) extra, columnScope, composer, $changed);
        }
    }
}
