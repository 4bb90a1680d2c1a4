/*
 * Composable lambda shared by two screens, with the constructor choosing which. The first
 * constructor draws a script editor action row through scriptActionEditorPart; the second draws an
 * upload screen form field through UploadScriptScreenKt.FormField. Both constructors store their
 * arguments in the same generic fields, and invoke casts them back to the types that constructor
 * took. Unlike ScreenContentComposable, changed is passed on as stored, without the force bit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Function;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ScriptOrUploadComposable implements Function2 {
    public final int kind;
    public final Object payload;
    public final Object handlerA;
    public final Function handler;
    public final Object handlerB;
    public final boolean enabled;
    public final int index;
    public final int count;
    public final int changed;
    public final int changedFlags;

    /**
     * editorHandler, adviserHandler and navigateHandler fill handlerA, handler and handlerB in
     * that order. This is the order scriptActionEditorPart receives them.
     */
    public ScriptOrUploadComposable(ScriptAction action, int index, int count, boolean enabled, Function0 editorHandler, Function0 adviserHandler, Function0 navigateHandler, int changed, int changedFlags) {
        this.kind = 0;
        this.payload = action;
        this.index = index;
        this.count = count;
        this.enabled = enabled;
        this.handlerA = editorHandler;
        this.handler = adviserHandler;
        this.handlerB = navigateHandler;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Parameter names do not match the fields they fill: lastRedrawMs goes to index, kind to
     * count, minInterval to changed and idx to changedFlags. The kind parameter does not set
     * this.kind, which is always 1 for this constructor.
     */
    public ScriptOrUploadComposable(String value, String failureMessage, Function1 onSuccess, String metadata, boolean enabled, int lastRedrawMs, int kind, int minInterval, int idx) {
        this.kind = 1;
        this.payload = value;
        this.handlerA = failureMessage;
        this.handler = onSuccess;
        this.handlerB = metadata;
        this.enabled = enabled;
        this.index = lastRedrawMs;
        this.count = kind;
        this.changed = minInterval;
        this.changedFlags = idx;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        // kind 0 draws an action row of the script editor, any other kind a form field of the upload screen
        switch (this.kind){
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) i).getClass();
                // changed and changedFlags go through exactly as stored, with no
                // updateChangedFlags step.
                ScriptEditorScreenKt.scriptActionEditorPart((ScriptAction) this.payload, this.index, this.count, this.enabled, (Function0) this.handlerA, (Function0) this.handler, (Function0) this.handlerB, composer, this.changed, this.changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) i).getClass();
                // index and count carry the values given as lastRedrawMs and kind. They land as
                // FormField's sixth and seventh arguments.
                UploadScriptScreenKt.FormField((String) this.payload, (String) this.handlerA, (Function1) this.handler, (String) this.handlerB, this.enabled, this.index, this.count, composer2, this.changed, this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
