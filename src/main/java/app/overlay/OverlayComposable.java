/*
 * Composable lambda that draws one of three preview views for the captured ActionPreviewData,
 * chosen by kind, each time Compose invokes it with a Composer.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function2;

public final class OverlayComposable implements Function2 {
    public final int kind;
    public final ActionPreviewData data;
    public final int changed;

    /**
     * changed is kept so that every later invoke can hand the same flags on again.
     */
    public OverlayComposable(ActionPreviewData data, int changed, int kind) {
        this.kind = kind;
        this.data = data;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ActionPreviewData data = this.data;
        // Kind 0 draws ActionPreview, 1 draws ActionPreviewDetail and every other value draws
        // ActionPreviewCard. obj2 is ignored and the captured changed value is passed on with the
        // force bit.
        switch (kind) {
            case 0:
                // Each branch computes the same flags value, the captured changed with bit 0 set
                // and then passed through updateChangedFlags; only the called function differs.
                FloatOverlayServiceKt.ActionPreview(data, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                FloatOverlayServiceKt.ActionPreviewDetail(data, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                FloatOverlayServiceKt.ActionPreviewCard(data, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
