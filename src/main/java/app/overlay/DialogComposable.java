package app.overlay;

import androidx.compose.runtime.Composer;

import base.AnyFunction;
import base.Unit;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import functions.ActionCallback;
import functions.BiFunction;
import functions.ValueCallback;

import java.util.List;

public final class DialogComposable implements BiFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final AnyFunction callback;
    public final int changed;

    /**
     * The parameter order differs from the field order: changed comes first and kind second, then
     * callback and the three values.
     */
    public DialogComposable(int changed, int kind, AnyFunction callback, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * This constructor fixes kind 4, which invoke handles in its default branch. Each callback
     * reaches ControlButtonRow in the same position it has here.
     */
    public DialogComposable(ActionCallback onToggleClick, ActionCallback onLongClick, ActionCallback onStartIntervalChange,
            ActionCallback onEndIntervalChange, int changed) {
        this.kind = 4;
        this.third = onToggleClick;
        this.callback = onLongClick;
        this.first = onStartIntervalChange;
        this.second = onEndIntervalChange;
        this.changed = changed;
    }

    /**
     * This constructor fixes kind 1, and the values reach ActionEditorDialog in constructor order.
     */
    public DialogComposable(ActionCallback third, BiFunction first, ValueCallback second, ValueCallback callback, int changed) {
        this.kind = 1;
        this.third = third;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is ignored in every kind. Kind 0 reads first as a String, kind 2 reads first and
        // second as Strings, and kind 3 reads first and third as Lists. A field of another type
        // fails the cast.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ActionCallback callback = (ActionCallback) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.InputDialog((String) first, (ValueCallback) this.second, (ActionCallback) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ValueCallback callback = (ValueCallback) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.ActionEditorDialog((ActionCallback) third, (BiFunction) first, (ValueCallback) this.second, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ActionCallback callback = (ActionCallback) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.ConfirmDialog((String) first, (String) this.second, (ActionCallback) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    ValueCallback callback = (ValueCallback) this.callback;
                    int changed = this.changed;
                    AddActionScreenKt.SelectionList((List) first, (ValueCallback) this.second, (List) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 to 3 lands here, not only kind 4.
            default:
                {
                    Composer composer = (Composer) obj;
                    ActionCallback onEndIntervalChange = (ActionCallback) this.second;
                    int changed = this.changed;
                    IndexScreenKt.ControlButtonRow((ActionCallback) third, (ActionCallback) this.callback, (ActionCallback) first, onEndIntervalChange, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
