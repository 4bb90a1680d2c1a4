/*
 * Holds the arguments of one of four composable calls and replays that call when the Compose
 * runtime invokes it with a composer. The call is chosen by kind: 0 is an action type button, 1 a
 * sub-page header, 2 the index search field, and any other value the more-functions screen. Both
 * constructors fill the same first, second and third slots, and invoke casts each slot back to the
 * type its target takes. The saved change flags are forwarded, not the incoming integer.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SubPageHeaderKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;

public final class ComposableContentLambda implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 runs the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * changed and changed1 are the change-flag words saved with the call; only changed is altered
     * before forwarding, and changed1 passes through as is.
     */
    public final int changed;
    public final int changed1;

    public ComposableContentLambda(Object first, Function0 actionCallback, Function functionType, int changed, int changed1, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = actionCallback;
        this.third = functionType;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Stores its second argument in third and its third argument in second, so callers pass them
     * in this swapped order; invoke reads slots, not parameter order.
     */
    public ComposableContentLambda(String str, Object third, Object second, int changed, int changed1, int kind) {
        this.kind = kind;
        this.first = str;
        this.third = third;
        this.second = second;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                // The incoming integer is only null-checked (getClass here, intValue in other
                // branches); its value is never used.
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int i2 = this.changed1;
                // Slot third is cast to ActionType and second to the callback, so the object in
                // each slot must match these casts or a ClassCastException follows.
                FloatOverlayServiceKt.ActionTypeButton((String) this.first, (ActionType) this.third, (Function0) this.second, composer, i, i2);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Every kind sets the lowest bit of changed and passes it through
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubPageHeaderKt.SubPageHeader((String) this.first, (Function0) this.second, (Function2) this.third, composer, updateChangedFlags, this.changed1);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int i2 = this.changed1;
                IndexScreenKt.IndexSearchField((String) this.first, (Function1) this.third, (Modifier) this.second, composer, i, i2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here first holds the one-argument callback, and second and third hold the
                // no-argument callbacks, in the order MoreFunctionsScreen takes them.
                MoreFunctionsScreenKt.MoreFunctionsScreen((Function1) this.first, (Function0) this.second, (Function0) this.third, composer, updateChangedFlags, this.changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
