package app.editor;

import V1.t_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.OpenClawIconKt;

/**
 * Restart wrapper that calls OpenClawIcon again with the captured modifier, size and tint when
 * this scope recomposes.
 */
public final class OpenClawIconContent implements k2.n_2 {
    public final u.q_2 modifier;
    public final float size;
    public final long tint;
    public final int changedBits;
    public final int defaultBits;

    public OpenClawIconContent(u.q_2 modifier, float size, long tint, int changedBits, int defaultBits) {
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
        // The changed value passed to invoke is ignored. The captured bits get bit 0 to force the
        // call.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        OpenClawIconKt.OpenClawIcon_9IZ8Weo(this.modifier, this.size, this.tint, composer, $changed, this.defaultBits);
        return t_2.a;
    }
}
