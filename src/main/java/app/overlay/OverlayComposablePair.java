package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that chooses by kind. Kind 0 calls showCountdownOverlay and any other value
 * calls CountdownOverlay. Both receive the captured value and flags.
 */
public final class OverlayComposablePair implements Function2 {

    public final /* synthetic */ int kind;
    public final /* synthetic */ int value;
    public final /* synthetic */ int flags;

    /**
     * The third argument is the kind, the first is the value and the second is the flags.
     */
    public /* synthetic */ OverlayComposablePair(int i, int i2, int i3) {
        this.kind = i3;
        this.value = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int changedFlags = this.kind;
        Composer composer1 = (Composer) composer;
        ((Integer) flags).intValue();
        int i = this.value;
        switch (changedFlags) {
            case 0:
                FloatOverlayServiceKt.showCountdownOverlay(i, composer1, this.flags);
                return Unit.INSTANCE;
            default:
                FloatOverlayServiceKt.CountdownOverlay(i, composer1, this.flags);
                return Unit.INSTANCE;
        }
    }
}
