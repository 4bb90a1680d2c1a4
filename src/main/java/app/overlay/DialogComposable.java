/*
 * A two-argument composable lambda that renders one of five dialogs or rows, chosen by kind, when
 * Compose calls it with a Composer. It passes along three captured values, a callback and the
 * changed flags. The general constructor can set any kind, and the two typed constructors fix kind
 * 4 and kind 1. They store their arguments in the shared fields in the order the dispatch later
 * reads them. The second invoke argument is never read, and changed is forwarded as captured.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.Unit;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DialogComposable implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function callback;
    public final int changed;

    /**
     * Field types are not checked here; each kind casts first, second, third and callback to the
     * types its target function expects, so a mismatch only fails with a ClassCastException when
     * invoke runs.
     */
    public DialogComposable(int changed, int kind, Function callback, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Kind 4: the default branch reads third, callback, first and second in that order, so
     * ControlButtonRow receives the arguments in the order this constructor declares them.
     */
    public DialogComposable(Function0 onToggleClick, Function0 onLongClick, Function0 onStartIntervalChange,
            Function0 onEndIntervalChange, int changed) {
        this.kind = 4;
        this.third = onToggleClick;
        this.callback = onLongClick;
        this.first = onStartIntervalChange;
        this.second = onEndIntervalChange;
        this.changed = changed;
    }

    /**
     * Kind 1: the matching branch reads third, first, second and callback, which is the parameter
     * order of this constructor, so ActionEditorDialog gets them unchanged.
     */
    public DialogComposable(Function0 third, Function2 first, Function1 second, Function1 callback, int changed) {
        this.kind = 1;
        this.third = third;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    Function0 callback = (Function0) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.InputDialog((String) first, (Function1) this.second, (Function0) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    Function1 callback = (Function1) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.ActionEditorDialog((Function0) third, (Function2) first, (Function1) this.second, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    Function0 callback = (Function0) this.callback;
                    int changed = this.changed;
                    FloatOverlayServiceKt.ConfirmDialog((String) first, (String) this.second, (Function0) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    Function1 callback = (Function1) this.callback;
                    int changed = this.changed;
                    // Kind 3 needs first and third to be lists and second and callback to be
                    // one-argument functions.
                    AddActionScreenKt.SelectionList((List) first, (Function1) this.second, (List) third, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    Function0 onEndIntervalChange = (Function0) this.second;
                    int changed = this.changed;
                    IndexScreenKt.ControlButtonRow((Function0) third, (Function0) this.callback, (Function0) first, onEndIntervalChange, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
