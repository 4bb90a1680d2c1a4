/*
 * Click handler that opens the script editor's action editor for a new action of the type chosen
 * by actionKind. It forwards the same context, storage, script name and two dialog states to
 * ScriptEditorScreenKt.openActionEditor and returns Unit.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ScriptEditorActionClick implements Function0 {
    public final int actionKind;
    public final Context context;
    public final ScriptStorage scriptStorage;
    public final String scriptName;
    public final MutableState dialogState;
    public final MutableState pendingState;

    public ScriptEditorActionClick(Context context, ScriptStorage scriptStorage, String scriptName, MutableState dialogState, MutableState pendingState, int actionKind) {
        // Set once at construction, so a given instance always opens the same action type. Any
        // value other than 0 or 1, negative ones included, gives text input.
        this.actionKind = actionKind;
        this.context = context;
        this.scriptStorage = scriptStorage;
        this.scriptName = scriptName;
        this.dialogState = dialogState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        // actionKind picks the type of the new action: 0 click, 1 swipe, otherwise text input
        switch (this.actionKind) {
            case 0:
                // The three branches differ only in the ActionType argument. dialogState and
                // pendingState are passed through untouched by this class.
                ScriptEditorScreenKt.openActionEditor(this.context, this.scriptStorage, this.scriptName, this.dialogState, this.pendingState, ActionType.CLICK);
                break;
            case 1:
                ScriptEditorScreenKt.openActionEditor(this.context, this.scriptStorage, this.scriptName, this.dialogState, this.pendingState, ActionType.SWIPE);
                break;
            default:
                ScriptEditorScreenKt.openActionEditor(this.context, this.scriptStorage, this.scriptName, this.dialogState, this.pendingState, ActionType.INPUT_TEXT);
                break;
        }
        return Unit.INSTANCE;
    }
}
