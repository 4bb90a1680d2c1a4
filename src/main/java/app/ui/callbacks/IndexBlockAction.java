/*
 * Serves as a no-argument callback that passes its captured strings, item list, storage and two
 * callbacks to IndexScreenKt.createNewScript, then returns Unit. mode selects a switch branch, yet
 * both branches make the identical call, so every mode value gives the same result.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import java.util.List;

public final class IndexBlockAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final SubPageStrings strings;
    public final List items;
    public final ScriptStorage repository;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function1 onSelect;

    /**
     * mode comes last in the parameter list, though it is assigned first; the other five values
     * are forwarded unchanged on every call.
     */
    public IndexBlockAction(SubPageStrings strings, List items, ScriptStorage repository, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function1 onSelect, int mode) {
        this.mode = mode;
        this.strings = strings;
        this.items = items;
        this.repository = repository;
        this.onAction = onAction;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SubPageStrings strings = this.strings;
                List items = this.items;
                ScriptStorage repository = this.repository;
                kotlin.jvm.functions.Function0 onAction = this.onAction;
                kotlin.jvm.functions.Function1 onSelect = this.onSelect;
                // Arguments are passed in createNewScript's order, which matches the constructor's
                // order with mode left out.
                IndexScreenKt.createNewScript(strings, items, repository, onAction, onSelect);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                SubPageStrings strings = this.strings;
                List items = this.items;
                ScriptStorage repository = this.repository;
                kotlin.jvm.functions.Function0 onAction = this.onAction;
                kotlin.jvm.functions.Function1 onSelect = this.onSelect;
                IndexScreenKt.createNewScript(strings, items, repository, onAction, onSelect);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
