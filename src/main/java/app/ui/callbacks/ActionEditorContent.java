/*
 * Stored-argument callback that, when invoked, calls AddActionScreenKt.removeActionFromScript with
 * the flag, ScriptStorage, label, completion callback and hint captured at construction. The kind
 * field selects a switch branch, but both branches make the identical call, so every kind value
 * behaves the same.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionEditorContent implements Function0 {
    public final boolean flag;
    public final String label;
    public final String hint;
    public final Function0 onDone;
    public final ScriptStorage action;
    public final int kind;

    public ActionEditorContent(boolean flag, ScriptStorage action, String label, Function0 onDone, String hint, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.action = action;
        this.label = label;
        this.onDone = onDone;
        this.hint = hint;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Argument order differs from the constructor's: flag, action, label, onDone, then
                // hint.
                AddActionScreenKt.removeActionFromScript(this.flag, this.action, this.label, this.onDone, this.hint);
                return Unit.INSTANCE;
            default:
                AddActionScreenKt.removeActionFromScript(this.flag, this.action, this.label, this.onDone, this.hint);
                return Unit.INSTANCE;
        }
    }
}
