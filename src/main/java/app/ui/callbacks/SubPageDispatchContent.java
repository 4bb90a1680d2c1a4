/*
 * Composable content callback that renders one of three sub-page pieces, chosen by an index given
 * at construction. It passes SubPageStrings, a visibility state, the Composer and the changed
 * flags to the chosen function and returns that function's result.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

public final class SubPageDispatchContent implements Function2 {
    /**
     * 0 selects the condition dialog title and 1 the play-settings random delay row. Any other
     * value selects the variable-manage dialog title.
     */
    public final int pageIndex;
    public final SubPageStrings subPageStrings;
    public final MutableState visibleState;

    public SubPageDispatchContent(SubPageStrings subPageStrings, MutableState visibleState, int pageIndex) {
        this.pageIndex = pageIndex;
        this.subPageStrings = subPageStrings;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.pageIndex;
        Composer composerParam = (Composer) composer;
        // The changed flags from Compose are forwarded to the chosen composable as received.
        int i2 = ((Integer) changed).intValue();
        switch (i) {
            case 0:
                return ConditionScreenKt.dialogTitle(this.subPageStrings, this.visibleState, composerParam, i2);
            case 1:
                return PlaySettingsScreenKt.randomDelayRow(this.subPageStrings, this.visibleState, composerParam, i2);
            default:
                return VariableManageScreenKt.dialogTitle(this.subPageStrings, this.visibleState, composerParam, i2);
        }
    }
}
