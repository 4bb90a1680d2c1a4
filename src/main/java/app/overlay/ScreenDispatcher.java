/*
 * Maps kind to one of 24 text-producing composable functions spread over several screen files,
 * each taking the same strings object, the Composer and the changed flags. Kinds 0 to 22 each pick
 * a different function, and any other value, negatives included, reaches
 * VariableManageScreenKt.cancelText. The chosen function's result is returned as it is, so the
 * caller gets whatever that function yields instead of Unit.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.IntervalInputRowKt;
import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that only needs the sub page strings; {@code kind} selects which one.
 */
public final class ScreenDispatcher implements Function2 {
    public final int kind;
    /**
     * The only captured value; every branch passes this same object, and it does not change after
     * construction.
     */
    public final SubPageStrings subPageStrings;

    public ScreenDispatcher(SubPageStrings subPageStrings, int kind) {
        this.kind = kind;
        this.subPageStrings = subPageStrings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // obj2 must be a boxed Integer holding the changed flags; a null throws
        // NullPointerException on unboxing and any other type a ClassCastException, before any
        // branch runs.
        int intValue = (Integer) obj2;
        switch (kind) {
            // Kinds 0 to 2 use the overlay service's functions, 3 and 4 the interval row and
            // permission guide, 5 to 14 the add-action screen, 15 and 16 backup and restore, 17 to
            // 19 the condition screen, 20 and 21 script settings, and 22 plus the default the
            // variable manager.
            case 0:
                return FloatOverlayServiceKt.titleText(subPageStrings, composer, intValue);
            case 1:
                // Several files share function names such as titleText, confirmText and
                // cancelText, so only the kind number, not the name, tells which screen's text is
                // produced.
                return FloatOverlayServiceKt.confirmText(subPageStrings, composer, intValue);
            case 2:
                return FloatOverlayServiceKt.cancelText(subPageStrings, composer, intValue);
            case 3:
                return IntervalInputRowKt.labelText(subPageStrings, composer, intValue);
            case 4:
                return PermissionGuideDialogKt.titleText(subPageStrings, composer, intValue);
            case 5:
                return AddActionScreenKt.titleText(subPageStrings, composer, intValue);
            case 6:
                return AddActionScreenKt.subtitleText(subPageStrings, composer, intValue);
            case 7:
                return AddActionScreenKt.hintText(subPageStrings, composer, intValue);
            case 8:
                return AddActionScreenKt.labelText(subPageStrings, composer, intValue);
            case 9:
                return AddActionScreenKt.placeholderText(subPageStrings, composer, intValue);
            case 10:
                return AddActionScreenKt.descriptionText(subPageStrings, composer, intValue);
            case 11:
                return AddActionScreenKt.emptyText(subPageStrings, composer, intValue);
            case 12:
                return AddActionScreenKt.errorText(subPageStrings, composer, intValue);
            case 13:
                return AddActionScreenKt.confirmText(subPageStrings, composer, intValue);
            case 14:
                return AddActionScreenKt.cancelText(subPageStrings, composer, intValue);
            case 15:
                return BackupRestoreScreenKt.backupText(subPageStrings, composer, intValue);
            case 16:
                return BackupRestoreScreenKt.restoreText(subPageStrings, composer, intValue);
            case 17:
                return ConditionScreenKt.titleText(subPageStrings, composer, intValue);
            case 18:
                return ConditionScreenKt.confirmText(subPageStrings, composer, intValue);
            case 19:
                return ConditionScreenKt.cancelText(subPageStrings, composer, intValue);
            case 20:
                return ScriptSettingsDialogKt.confirmText(subPageStrings, composer, intValue);
            case 21:
                return ScriptSettingsDialogKt.cancelText(subPageStrings, composer, intValue);
            case 22:
                return VariableManageScreenKt.confirmText(subPageStrings, composer, intValue);
            default:
                return VariableManageScreenKt.cancelText(subPageStrings, composer, intValue);
        }
    }
}
