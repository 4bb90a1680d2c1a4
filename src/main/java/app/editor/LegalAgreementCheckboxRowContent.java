package app.editor;

import V1.t_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;

/**
 * Restart wrapper that calls LegalAgreementCheckboxRow again with the captured checked state,
 * callbacks, modifier and default bits.
 */
public final class LegalAgreementCheckboxRowContent implements k2.n_2 {
    public final boolean checked;
    public final k2.k_2 onCheckedChange;
    public final u.q_2 modifier;
    public final k2.a_2 text;
    public final k2.a_2 onLinkClick;
    public final int changedBits;
    public final int defaultBits;

    public LegalAgreementCheckboxRowContent(boolean checked, k2.k_2 onCheckedChange, u.q_2 modifier, k2.a_2 text, k2.a_2 onLinkClick, int changedBits, int defaultBits) {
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
        // The changed value passed to invoke is discarded. Bit 0 on the captured bits makes the
        // row recompose.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LegalAgreementUiKt.LegalAgreementCheckboxRow(this.checked, this.onCheckedChange, this.modifier, this.text, this.onLinkClick, composer, $changed, this.defaultBits);
        return t_2.a;
    }
}
