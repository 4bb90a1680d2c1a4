/*
 * Compose content lambda shared by two composables: kind 0 draws
 * IndexScreenKt.appShareDialogHeader and any other kind draws ScriptSettingsDialogKt.cancelButton.
 * Both receive onBack, strings, the Composer and the unboxed changed bits, and the callee's return
 * value is returned as is.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringsScreenContent implements Function2 {
    public final AppStrings strings;
    public final Function0 onBack;
    public final int kind;
    
    public StringsScreenContent(Function0 onBack, AppStrings strings, int kind) {
        this.kind = kind;
        this.strings = strings;
        this.onBack = onBack;
    }

    @Override
    public Object invoke(Object adImpl, Object flagBits) {
        int kind = this.kind;
        Composer composer = (Composer) adImpl;
        // Unlike the sibling lambdas, the bits given at invoke time are forwarded here rather than
        // a stored value.
        int i = (int) (Integer) flagBits;
        if (kind == 0) {
            return IndexScreenKt.appShareDialogHeader(this.onBack, this.strings, composer, i);
        }
        return ScriptSettingsDialogKt.cancelButton(this.onBack, this.strings, composer, i);
    }
}
