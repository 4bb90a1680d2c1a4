/*
 * Pairs SubPageStrings with a callback and renders one of two composables, using the constructor's
 * argument order to pick which. The incoming changed mask is forwarded as it arrives.
 */
package app.editor;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

public final class StringsContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final SubPageStrings strings;
    public final kotlin.jvm.functions.Function0 onBack;

    /**
     * Putting the strings first sets kind 1, so invoke calls vipGroupQrContent and returns Unit.
     */
    public StringsContent(SubPageStrings strings, kotlin.jvm.functions.Function0 onBack) {
        this.kind = 1;
        this.strings = strings;
        this.onBack = onBack;
    }

    /**
     * Putting the callback first sets kind 0, so invoke returns the result of legalStringsContent.
     */
    public StringsContent(kotlin.jvm.functions.Function0 onBack, SubPageStrings strings) {
        this.kind = 0;
        this.onBack = onBack;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        int $changed = ((Integer) rawChanged).intValue();
        if (this.kind != 0) {
            VipScreenKt.vipGroupQrContent(this.strings, this.onBack, composer, $changed);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.functions.Function0 actionCallback = this.onBack;
        return LegalAgreementUiKt.legalStringsContent(this.strings, actionCallback, composer, $changed);
    }
}
