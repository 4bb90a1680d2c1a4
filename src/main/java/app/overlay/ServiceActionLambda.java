/*
 * Starts a float panel action through startActionWithChecks, using a context, a holder's type and
 * the page strings captured at construction. Both kinds run the same call.
 */
package app.overlay;

import android.content.Context;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class ServiceActionLambda implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Context context;
    public final /* synthetic */ FloatPanelAction holder;
    public final /* synthetic */ SubPageStrings strings;

    /**
     * Kind is last in the constructor and does not change what invoke does.
     */
    public /* synthetic */ ServiceActionLambda(Context context, FloatPanelAction holder, SubPageStrings strings, int kind) {
        this.kind = kind;
        this.context = context;
        this.holder = holder;
        this.strings = strings;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SubPageStrings strings = this.strings;
        Context context = this.context;
        FloatPanelAction holder = this.holder;
        switch (this.kind) {
            case 0:
                Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
                // holder.type is read when the tap runs, not when the lambda is built.
                FloatOverlayServiceKt.startActionWithChecks(context, holder.type, strings);
                return unit;
            default:
                Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
                FloatOverlayServiceKt.startActionWithChecks(context, holder.type, strings);
                return unit;
        }
    }
}
