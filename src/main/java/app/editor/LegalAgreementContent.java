/*
 * Draws legal text in one of two forms: legalTextLine when kind is nonzero and legalTextBlock when
 * kind is zero. The Composer and the caller's own changed mask are forwarded, and invoke returns
 * whatever the chosen composable returns.
 */
package app.editor;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;

public final class LegalAgreementContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;

    public LegalAgreementContent(String title, int kind) {
        this.kind = kind;
        this.text = title;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        int $changed = ((Integer) rawChanged).intValue();
        if (this.kind != 0) {
            return LegalAgreementUiKt.legalTextLine(this.text, composer, $changed);
        }
        return LegalAgreementUiKt.legalTextBlock(this.text, composer, $changed);
    }
}
