/*
 * Re-runs OpenClawIcon_9IZ8Weo with a captured modifier, size and tint. It sends a changed mask
 * made from the captured bits with bit 0 set, and passes the captured default mask unchanged.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.OpenClawIconKt;

public final class OpenClawIconContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Passed as a raw float in second place, after the modifier.
     */
    public final float size;
    public final long tint;
    public final int changedBits;
    public final int defaultBits;

    public OpenClawIconContent(androidx.compose.ui.Modifier modifier, float size, long tint, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.size = size;
        this.tint = tint;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // For captured bits of 0, the value handed to updateChangedFlags is 1.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        OpenClawIconKt.OpenClawIcon_9IZ8Weo(this.modifier, this.size, this.tint, composer, $changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
