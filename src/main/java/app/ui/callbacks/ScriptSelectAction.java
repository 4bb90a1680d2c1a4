/*
 * Acts as a no-argument callback that makes item the selected script and sets the expanded flag to
 * true, returning Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class ScriptSelectAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ScriptItem item;
    public final MutableState selectedState;
    public final MutableState expandedState;

    public ScriptSelectAction(ScriptItem item, MutableState selected, MutableState expanded, int mode) {
        this.mode = mode;
        this.item = item;
        this.selectedState = selected;
        this.expandedState = expanded;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Mode 0 writes Boolean.TRUE straight into the expanded state; any other mode goes
                // through IndexScreenKt.setFlagState instead. Both paths set the selection first.
                selectedState.setValue(this.item);
                expandedState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                selectedState.setValue(this.item);
                IndexScreenKt.setFlagState(expandedState, true);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
