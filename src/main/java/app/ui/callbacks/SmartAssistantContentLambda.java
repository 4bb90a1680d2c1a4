/*
 * Provides the content of one of five buttons inside a Row: invoke casts the RowScope, Composer
 * and changed Integer and calls the SmartAssistantScreenKt content function chosen by slot,
 * passing the captured viewModel. Slot 0 gives confirm, 1 cancel, 2 start and 3 stop; any other
 * value gives clear.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import app.assistant.AssistantSettings;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

public final class SmartAssistantContentLambda implements kotlin.jvm.functions.Function3 {
    public final int slot;
    public final AssistantSettings viewModel;

    public SmartAssistantContentLambda(AssistantSettings viewModel, int slot) {
        this.slot = slot;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        int slot = this.slot;
        androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) scope;
        Composer composer = (Composer) composerArg;
        // Unlike ComposableSlotLambda, this forwards the caller's changed flags unchanged; a null
        // here throws on unboxing.
        int changed = (Integer) changedArg;
        switch (slot) {
            case 0:
                return SmartAssistantScreenKt.confirmButtonContent(this.viewModel, rowScope, composer, changed);
            case 1:
                return SmartAssistantScreenKt.cancelButtonContent(this.viewModel, rowScope, composer, changed);
            case 2:
                return SmartAssistantScreenKt.startButtonContent(this.viewModel, rowScope, composer, changed);
            case 3:
                return SmartAssistantScreenKt.stopButtonContent(this.viewModel, rowScope, composer, changed);
            // Any slot outside 0 to 3, negatives included, falls through to the clear button.
            default:
                return SmartAssistantScreenKt.clearButtonContent(this.viewModel, rowScope, composer, changed);
        }
    }
}
