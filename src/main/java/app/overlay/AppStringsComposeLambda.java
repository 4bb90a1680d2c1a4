/*
 * Adapts one three-argument function type to many small row-content functions that all take the
 * same AppStrings instance. The target is fixed at construction by an integer id. Each invoke
 * unpacks the row scope, composer and integer argument and forwards them, with the strings, to the
 * one static function that id names. Those functions live in the overlay service and several
 * screen files. Both fields are final, so an instance always calls the same target with the same
 * strings.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

public final class AppStringsComposeLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the forwarding target. Ids 0 to 27 have their own cases; any other value, including
     * negative ones, falls to the variable-manager cancel text.
     */
    public final int $r8$classId;
    public final AppStrings $strings;

    /**
     * The parameter order is strings then id, the reverse of the field declarations. Callers must
     * pass them in this order.
     */
    public AppStringsComposeLambda(AppStrings strings, int classId) {
        $r8$classId = classId;
        $strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.$r8$classId;
        // The casts assume a RowScope, a Composer and a boxed Integer, in that order. A wrong type
        // fails here with ClassCastException before any target runs.
        androidx.compose.foundation.layout.RowScope layoutScope = (androidx.compose.foundation.layout.RowScope) obj;
        Composer composer = (Composer) obj2;
        // Auto-unboxing means a null third argument throws NullPointerException.
        int intValue = (Integer) obj3;
        // Example: an instance built with id 13 calls IndexScreenKt.appShareDialogButtonText with
        // these same four values and returns its result unchanged. Nothing is added or wrapped on
        // the way.
        switch (i) {
            case 0:
                return FloatOverlayServiceKt.renderActionDelayEditButton($strings, layoutScope, composer, intValue);
            case 1:
                return FloatOverlayServiceKt.actionDelayEditLambda($strings, layoutScope, composer, intValue);
            case 2:
                return FloatOverlayServiceKt.inputTextEditHeaderLambda($strings, layoutScope, composer, intValue);
            case 3:
                return FloatOverlayServiceKt.llmPromptEditHeaderLambda($strings, layoutScope, composer, intValue);
            case 4:
                return FloatOverlayServiceKt.llmPromptEditLambda($strings, layoutScope, composer, intValue);
            case 5:
                return FloatOverlayServiceKt.imageCaptureHeaderLambda($strings, layoutScope, composer, intValue);
            case 6:
                return FloatOverlayServiceKt.scriptPickerLambda($strings, layoutScope, composer, intValue);
            case 7:
                return AddActionScreenKt.appTextButton($strings, layoutScope, composer, intValue);
            case 8:
                return AddActionScreenKt.addActionFooter($strings, layoutScope, composer, intValue);
            case 9:
                return AddActionScreenKt.invokeCancelButtonLabel($strings, layoutScope, composer, intValue);
            case 10:
                return BackupRestoreScreenKt.cancelButtonLabel($strings, layoutScope, composer, intValue);
            case 11:
                return ConditionScreenKt.cancelButtonText($strings, layoutScope, composer, intValue);
            case 12:
                return IndexScreenKt.indexScreenButtonContent($strings, layoutScope, composer, intValue);
            case 13:
                return IndexScreenKt.appShareDialogButtonText($strings, layoutScope, composer, intValue);
            case 14:
                return IndexScreenKt.homeMarketButtonText($strings, layoutScope, composer, intValue);
            case 15:
                return IndexScreenKt.textButtonLambda77($strings, layoutScope, composer, intValue);
            case 16:
                return IndexScreenKt.homeContentTextButton($strings, layoutScope, composer, intValue);
            case 17:
                return IndexScreenKt.indexFooterButtonText($strings, layoutScope, composer, intValue);
            case 18:
                return IndexScreenKt.indexActionButtonText($strings, layoutScope, composer, intValue);
            case 19:
                return IndexScreenKt.homeScriptButtonText($strings, layoutScope, composer, intValue);
            case 20:
                return IndexScreenKt.homeContentButtonContent($strings, layoutScope, composer, intValue);
            case 21:
                return IndexScreenKt.indexConfirmButtonText($strings, layoutScope, composer, intValue);
            case 22:
                return IndexScreenKt.indexTextButtonLambda($strings, layoutScope, composer, intValue);
            case 23:
                return IndexScreenKt.indexMarketButtonText($strings, layoutScope, composer, intValue);
            case 24:
                return MoreFunctionsScreenKt.deleteDialogCancelLabel($strings, layoutScope, composer, intValue);
            case 25:
                return MoreFunctionsScreenKt.languageCancelLabel($strings, layoutScope, composer, intValue);
            case 26:
                return MoreFunctionsScreenKt.deleteButtonLabel($strings, layoutScope, composer, intValue);
            case 27:
                return ScriptSettingsDialogKt.cancelButtonText($strings, layoutScope, composer, intValue);
            // Catches id 28 and every id outside 0 to 27, so every invoke reaches exactly one
            // target call.
            default:
                return VariableManageScreenKt.cancelButtonText($strings, layoutScope, composer, intValue);
        }
    }
}
