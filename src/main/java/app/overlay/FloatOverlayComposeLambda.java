/*
 * Chooses between two overlay frame composables by an integer kind. Both take the same four
 * callbacks and flags. The kind is fixed at construction, so one class serves both call sites.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FloatOverlayComposeLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 content;
    public final /* synthetic */ Function2 innerContent;
    public final /* synthetic */ Function1 slot;
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ int flags;

    /**
     * The constructor takes kind last but stores it first; callers must pass the selector as the
     * final argument.
     */
    public /* synthetic */ FloatOverlayComposeLambda(Function0 content, Function2 innerContent, Function1 slot, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.innerContent = innerContent;
        this.slot = slot;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Kind 0 draws OverlayPanelFrame. Every other value, not just 1, falls through to
        // OverlayDialogFrame.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Flags are forwarded exactly as captured, with no force bit added, unlike the
                // screen lambdas that call updateChangedFlags.
                FloatOverlayServiceKt.OverlayPanelFrame(this.content, this.innerContent, this.slot, this.action, composer, this.flags);
                return Unit.INSTANCE;
            default:
                Composer dialogComposer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                FloatOverlayServiceKt.OverlayDialogFrame(this.content, this.innerContent, this.slot, this.action, dialogComposer, this.flags);
                return Unit.INSTANCE;
        }
    }
}
