/*
 * Label content for a button row. It receives the row scope, composer and change flags, and calls
 * a label function with the stored enabled flag and settings. It returns whatever that function
 * returns.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import app.assistant.AssistantSettings;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.jvm.functions.Function3;

/** Button label content; mode 0 is the more-functions label, any other mode the smart assistant label. */
public final class SettingsPanelLambda implements Function3 {
    public final boolean enabled;
    public final AssistantSettings settings;
    public final int mode;

    /**
     * No check is made on mode, so any int other than 0 picks the assistant label.
     */
    public SettingsPanelLambda(boolean enabled, AssistantSettings assistantSettings, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.settings = assistantSettings;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                // The first argument must be a RowScope receiver. It is passed after enabled and
                // settings and before the composer.
                androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return MoreFunctionsScreenKt.actionButtonLabel(this.enabled, this.settings, rowScope, composer, changed);
            }
        }
        // Every mode except 0 arrives here, with the same casts and argument order as above.
        androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) scope;
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        return SmartAssistantScreenKt.SmartAssistantButtonLabel(this.enabled, this.settings, rowScope, composer, changed);
    }
}
