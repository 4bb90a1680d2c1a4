package app.ui.callbacks;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import java.util.List;

/**
 * Callback that creates a new script from the stored strings, items, repository and the two
 * callbacks.
 */
public final class IndexBlockAction implements k2.a_2 {
    public final int mode;
    public final SubPageStrings strings;
    public final List items;
    public final ScriptStorage repository;
    public final k2.a_2 onAction;
    public final k2.k_2 onSelect;

    public IndexBlockAction(SubPageStrings strings, List items, ScriptStorage repository, k2.a_2 onAction, k2.k_2 onSelect, int mode) {
        this.mode = mode;
        this.strings = strings;
        this.items = items;
        this.repository = repository;
        this.onAction = onAction;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        // Mode 0 and every other value make the same createNewScript call. A mode that should
        // behave differently needs its own case here.
        switch (this.mode) {
            case 0: {
                SubPageStrings strings = this.strings;
                List items = this.items;
                ScriptStorage repository = this.repository;
                k2.a_2 onAction = this.onAction;
                k2.k_2 onSelect = this.onSelect;
                IndexScreenKt.createNewScript(strings, items, repository, onAction, onSelect);
                return V1.t_2.a;
            }
            default: {
                SubPageStrings strings = this.strings;
                List items = this.items;
                ScriptStorage repository = this.repository;
                k2.a_2 onAction = this.onAction;
                k2.k_2 onSelect = this.onSelect;
                IndexScreenKt.createNewScript(strings, items, repository, onAction, onSelect);
                return V1.t_2.a;
            }
        }
    }
}
