/*
 * Runs one of two deferred actions chosen by an integer kind. Kind 0 appends a new action to a
 * stored script, bumps the overlay counter and then runs a callback. The other kind casts its
 * captured objects to other types and returns the result of P0.
 */
package app.overlay;

import android.content.Context;

import app.script.ScriptUtils;
import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScriptActionSaver implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object context;
    public final /* synthetic */ Object actionType;
    public final /* synthetic */ Object text;
    public final /* synthetic */ Object key;
    public final /* synthetic */ Object callback;

    /**
     * Fields are typed Object because each kind stores different types in the same slots; the
     * casts in invoke must match what the caller passed.
     */
    public /* synthetic */ ScriptActionSaver(Object context, Object actionType, Object text, Object key, Object callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.actionType = actionType;
        this.text = text;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object actionType = this.actionType;
        Object callback = this.callback;
        Object text = this.text;
        Object key = this.key;
        Object context = this.context;
        switch (this.kind) {
            case 0:
                // Kind 0 expects context to be a Context, actionType an ActionType, text and key
                // Strings, and callback a Function0.
                ScriptStorage historyStore = ScriptStorage.Companion.getInstance((Context) context);
                ActionType type = (ActionType) actionType;
                // Each appended action gets a new id, so repeated taps add separate entries, not
                // duplicates.
                String generateUniqueId = ScriptUtils.generateUniqueId();
                // The key names the script to append to; the captured text becomes the action's
                // text.
                historyStore.appendAction((String) key, new ScriptAction(generateUniqueId, type, 0, 0, 0, 0, 0, 0, null, null, (String) text, null, null, null, 15104, null));
                OverlayController overlayController = FloatOverlayService.overlayController;
                // The counter is bumped only after the append returns, and the callback runs after
                // both.
                OverlayController.incrementCounter();
                ((Function0) callback).invoke();
                return Unit.INSTANCE;
            default:
                // In the default kind, the context and actionType slots hold values of other
                // types; a wrong type there throws ClassCastException.
                A2.N_2 node = (A2.N_2) context;
                androidx.compose.ui.input.pointer.x_2 pointerNode = (androidx.compose.ui.input.pointer.x_2) node.d;
                t3.K_2 source = (t3.K_2) key;
                A2.X_2 target = (A2.X_2) actionType;
                A2.i_2 current = source.e();
                S2.a_2 baseStyle = (S2.a_2) text;
                // A null result from source.e() passes null on instead of calling m().
                t3.A_2 inner = current != null ? current.m() : null;
                S2.a_2 updated = S2.a_2.a(baseStyle, null, false, null, inner, 31);
                G2.q_2 option = (G2.q_2) callback;
                return pointerNode.P0(target, S2.a_2.a(updated, null, option.d(), null, null, 59));
        }
    }
}
