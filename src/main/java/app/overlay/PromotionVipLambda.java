/*
 * Chooses among three screen composables by an integer kind, each taking an action and a callback.
 * The Compose runtime calls invoke with a composer to draw the chosen screen again.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PromotionVipLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ Function1 callback;
    public final /* synthetic */ int flags;

    /**
     * Kind comes last in the constructor, so call sites must put the selector after the flags.
     */
    public /* synthetic */ PromotionVipLambda(Function0 action, Function1 callback, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) composerValue;
        Integer changed = (Integer) changedValue;
        // Kind 0 draws OverlayNavigationPanel with the flags unchanged. Kind 1 draws
        // PromotionScreen and any other value draws VipScreen; both set the force bit through
        // updateChangedFlags.
        switch (kind) {
            case 0:
                // The changed count from the runtime is unboxed and ignored in every branch.
                changed.intValue();
                FloatOverlayServiceKt.OverlayNavigationPanel(this.action, this.callback, composer, this.flags);
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                // For example, flags 0b0110 become 0b0111 before updateChangedFlags, so
                // PromotionScreen is redrawn in full.
                PromotionScreenKt.PromotionScreen(this.action, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                changed.intValue();
                VipScreenKt.VipScreen(this.action, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
