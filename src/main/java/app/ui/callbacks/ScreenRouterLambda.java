/*
 * Routes one captured AppStrings to one of nineteen single-argument composables, picking the
 * target by kind: 0 to 8 go to IndexScreenKt, 9 to 14 to LoginScreenKt, 15 to 17 to
 * MoreFunctionsScreenKt, and any other value to ScriptSettingsDialogKt.ScriptSettingsTitle. The
 * Composer and int handed to invoke are passed on unchanged and the target's result is returned
 * directly.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.LoginScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScreenRouterLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Any value outside 0 to 17, 18 or a negative one alike, gets the default target, so a
     * mistyped kind renders the script settings title instead of failing.
     */
    public final int kind;

    public final AppStrings strings;

    /**
     * The strings come first and the kind second, the reverse of the field order.
     */
    public ScreenRouterLambda(AppStrings strings, int kind) {
        this.kind = kind;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int selected = this.kind;
        Composer p0 = (Composer) obj;
        // Unboxing throws on a null second argument before any branch runs.
        int p1 = (Integer) obj2;
        switch (selected) {
            case 0:
                return IndexScreenKt.HomeContentText(this.strings, p0, p1);
            case 1:
                return IndexScreenKt.HomeEmptyContent(this.strings, p0, p1);
            case 2:
                return IndexScreenKt.indexEmptyState(this.strings, p0, p1);
            case 3:
                return IndexScreenKt.IndexTitleText(this.strings, p0, p1);
            case 4:
                return IndexScreenKt.IndexSubtitleText(this.strings, p0, p1);
            case 5:
                return IndexScreenKt.AppShareDialogTitle(this.strings, p0, p1);
            case 6:
                return IndexScreenKt.indexHeader(this.strings, p0, p1);
            case 7:
                return IndexScreenKt.HomeContentLabel(this.strings, p0, p1);
            case 8:
                return IndexScreenKt.IndexFooterText(this.strings, p0, p1);
            case 9:
                // For example, kind 9 renders LoginScreenKt.RenderPhoneLabel with the same strings
                // every other kind gets.
                return LoginScreenKt.RenderPhoneLabel(this.strings, p0, p1);
            case 10:
                return LoginScreenKt.RenderPhonePlaceholder(this.strings, p0, p1);
            case 11:
                return LoginScreenKt.RenderSmsCodeLabel(this.strings, p0, p1);
            case 12:
                return LoginScreenKt.RenderSmsCodePlaceholder(this.strings, p0, p1);
            case 13:
                return LoginScreenKt.RenderInviteCodeLabel(this.strings, p0, p1);
            case 14:
                return LoginScreenKt.RenderInviteCodePlaceholder(this.strings, p0, p1);
            case 15:
                return MoreFunctionsScreenKt.DeleteAccountConfirmMessage(this.strings, p0, p1);
            case 16:
                return MoreFunctionsScreenKt.ChooseLanguageTitle(this.strings, p0, p1);
            case 17:
                return MoreFunctionsScreenKt.DeleteAccountConfirmTitle(this.strings, p0, p1);
            default:
                return ScriptSettingsDialogKt.ScriptSettingsTitle(this.strings, p0, p1);
        }
    }
}
