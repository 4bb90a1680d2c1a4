/*
 * Shows one of two full screens with the same two callbacks: kind 0 calls PrivacyAgreementScreen,
 * and any other kind calls LoginScreen. In both cases the Composer comes from the first argument,
 * and the changed mask is rebuilt from the captured bits with bit 0 set before the call.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LegalAgreementUiKt;
import com.brinonia.clickpro.ui.screens.LoginScreenKt;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onAccept;
    public final kotlin.jvm.functions.Function0 onBack;
    public final int changedBits;

    /**
     * The changed mask comes third and the kind last, so arguments (accept, back, 0, 1) lead to
     * the login screen.
     */
    public ScreenContent(kotlin.jvm.functions.Function0 onAccept, kotlin.jvm.functions.Function0 onBack, int changed, int kind) {
        this.kind = kind;
        this.onAccept = onAccept;
        this.onBack = onBack;
        this.changedBits = changed;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function0 onAccept = this.onAccept;
                kotlin.jvm.functions.Function0 onBack = this.onBack;
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // onAccept goes first and onBack second, in the same order for both screens.
                LegalAgreementUiKt.PrivacyAgreementScreen(onAccept, onBack, composer, $changed);
                return Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 onAccept2 = this.onAccept;
                kotlin.jvm.functions.Function0 onBack2 = this.onBack;
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                LoginScreenKt.LoginScreen(onAccept2, onBack2, composer, $changed2);
                return Unit.INSTANCE;
        }
    }
}
