/*
 * Stores the checkbox row's checked flag, its change and link callbacks, the modifier and a text
 * provider. On each invoke it passes them back to LegalAgreementCheckboxRow together with the
 * current Composer. The changed mask it sends is built from the captured bits with bit 0 set, and
 * the default mask is forwarded as captured.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;

public final class LegalAgreementCheckboxRowContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction, so every replay shows the value captured then.
     */
    public final boolean checked;
    public final kotlin.jvm.functions.Function1 onCheckedChange;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Passed on as a Function0, not as ready text.
     */
    public final kotlin.jvm.functions.Function0 text;
    public final kotlin.jvm.functions.Function0 onLinkClick;
    public final int changedBits;
    public final int defaultBits;

    public LegalAgreementCheckboxRowContent(boolean checked, kotlin.jvm.functions.Function1 onCheckedChange, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 text, kotlin.jvm.functions.Function0 onLinkClick, int changedBits, int defaultBits) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.text = text;
        this.onLinkClick = onLinkClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LegalAgreementUiKt.LegalAgreementCheckboxRow(this.checked, this.onCheckedChange, this.modifier, this.text, this.onLinkClick, composer, $changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
