/*
 * Composable content callback that uses a screen index fixed at construction to call one of eight
 * composable functions spread over several screens. Each function receives the same visibility
 * state and AppStrings, plus the Composer and the changed flags that Compose passes to invoke.
 * invoke returns whatever the chosen function returns.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

public final class ScreenDispatchContent implements Function2 {
    /**
     * Values 0 to 6 each select a specific composable. Any other value, including a negative one,
     * falls through to the variable-manage cancel button.
     */
    public final int screenIndex;
    public final MutableState visibleState;
    public final AppStrings strings;

    public ScreenDispatchContent(MutableState visibleState, AppStrings strings, int screenIndex) {
        this.screenIndex = screenIndex;
        this.visibleState = visibleState;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.screenIndex;
        Composer composerParam = (Composer) composer;
        // The changed bitmask from Compose is forwarded unchanged to the chosen function.
        int i2 = ((Integer) changed).intValue();
        // For example, index 3 renders IndexScreenKt.indexFooter, and index 9 renders
        // VariableManageScreenKt.cancelButton.
        switch (i) {
            case 0:
                return BackupRestoreScreenKt.cancelRestoreButton(this.visibleState, this.strings, composerParam, i2);
            case 1:
                return ConditionScreenKt.cancelButton(this.visibleState, this.strings, composerParam, i2);
            case 2:
                return IndexScreenKt.indexMarketList(this.visibleState, this.strings, composerParam, i2);
            case 3:
                return IndexScreenKt.indexFooter(this.visibleState, this.strings, composerParam, i2);
            case 4:
                return IndexScreenKt.indexDialogContent(this.visibleState, this.strings, composerParam, i2);
            case 5:
                return MoreFunctionsScreenKt.languageDialogCancelButton(this.visibleState, this.strings, composerParam, i2);
            case 6:
                return MoreFunctionsScreenKt.deleteDialogCancelButton(this.visibleState, this.strings, composerParam, i2);
            default:
                return VariableManageScreenKt.cancelButton(this.visibleState, this.strings, composerParam, i2);
        }
    }
}
