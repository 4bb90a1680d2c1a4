/*
 * Dispatches a row-scoped composable slot to one of 27 screen content functions, chosen by the
 * variant fixed at construction. Every target takes the same four arguments: the stored
 * SubPageStrings, the RowScope receiver, the Composer and the changed int. Its return value is
 * passed back as is.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptImportExportScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

public final class SubPageScreenRouter implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final SubPageStrings strings;

    /**
     * The id is not range-checked; anything outside 0 to 25 selects the default target.
     */
    public SubPageScreenRouter(SubPageStrings strings, int i) {
        this.variant = i;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The casts happen before the switch, so wrong argument types throw ClassCastException
        // whatever the variant, and a null third argument throws NullPointerException on unboxing.
        androidx.compose.foundation.layout.RowScope scope = (androidx.compose.foundation.layout.RowScope) p1;
        Composer composer = (Composer) p2;
        // changed is forwarded unchanged; this class reads none of its bits.
        int changed = ((Integer) p3).intValue();
        int i = this.variant;
        // Both fields are read into locals once, so every branch passes the same strings object.
        SubPageStrings strings = this.strings;
        // Targets are grouped by the class that defines them: 0 and 1 the overlay service, 2 to 4
        // the legal agreement UI, 5 to 10 the add-action screen, 11 to 13 backup and restore, then
        // one or two per screen up to the VIP functions from 21.
        switch (i) {
            case 0:
                return FloatOverlayServiceKt.inputTextEditLambda(strings, scope, composer, changed);
            case 1:
                return FloatOverlayServiceKt.CloseButtonLabel(strings, scope, composer, changed);
            case 2:
                return LegalAgreementUiKt.legalAgreementContent(strings, scope, composer, changed);
            case 3:
                return LegalAgreementUiKt.legalAgreementDialogContent(strings, scope, composer, changed);
            case 4:
                return LegalAgreementUiKt.legalAgreementButtonContent(strings, scope, composer, changed);
            // Adding a target means giving it a new case number; renumbering existing cases would
            // change the screen that every stored id shows.
            case 5:
                return AddActionScreenKt.scaffoldContent(strings, scope, composer, changed);
            case 6:
                return AddActionScreenKt.scaffoldBottomContent(strings, scope, composer, changed);
            case 7:
                return AddActionScreenKt.groupedParameterCardContent(strings, scope, composer, changed);
            case 8:
                return AddActionScreenKt.addActionScreenContent(strings, scope, composer, changed);
            case 9:
                return AddActionScreenKt.addActionScreenFooterContent(strings, scope, composer, changed);
            case 10:
                return AddActionScreenKt.inputTextSettingsSheetContent(strings, scope, composer, changed);
            case 11:
                return BackupRestoreScreenKt.backupRestoreScreenContent(strings, scope, composer, changed);
            case 12:
                return BackupRestoreScreenKt.backupRestoreActionContent(strings, scope, composer, changed);
            case 13:
                return BackupRestoreScreenKt.backupRestoreFooterContent(strings, scope, composer, changed);
            // Cases 14 to 20 each come from a different screen class, except 17 and 18, which
            // share ScriptImportExportScreenKt.
            case 14:
                return ConditionScreenKt.conditionBottomBarContent(strings, scope, composer, changed);
            case 15:
                return PlaySettingsScreenKt.playSettingsBottomBarContent(strings, scope, composer, changed);
            case 16:
                return PromotionScreenKt.promotionErrorContent(strings, scope, composer, changed);
            case 17:
                return ScriptImportExportScreenKt.bottomBarPrimaryContent(strings, scope, composer, changed);
            case 18:
                return ScriptImportExportScreenKt.bottomBarSecondaryContent(strings, scope, composer, changed);
            case 19:
                return ScriptSettingsDialogKt.inputTextSettingsScreenContent(strings, scope, composer, changed);
            case 20:
                return VariableManageScreenKt.variableBottomBarContent(strings, scope, composer, changed);
            // Variants 21 to 25 and the default all target VipScreenKt.
            case 21:
                return VipScreenKt.vipFunctionsScreenContent(strings, scope, composer, changed);
            case 22:
                return VipScreenKt.planChoiceCardContent(strings, scope, composer, changed);
            case 23:
                return VipScreenKt.vipPurchaseScreenContent(strings, scope, composer, changed);
            case 24:
                return VipScreenKt.subscriptionCaptchaDialogContent(strings, scope, composer, changed);
            case 25:
                return VipScreenKt.monthlyYearlyOfferDialogContent(strings, scope, composer, changed);
            // Variant 26 and every id outside 0 to 25 reach planChoiceCardLabelContent.
            default:
                return VipScreenKt.planChoiceCardLabelContent(strings, scope, composer, changed);
        }
    }
}
