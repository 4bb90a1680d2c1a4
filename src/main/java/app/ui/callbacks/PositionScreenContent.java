/*
 * Compose restart lambda that calls PositionScreenKt.PositionScreen again with the stored enabled
 * flag, onBack, onConfirm and flag words. The Integer argument is unboxed and ignored; the changed
 * bits come from construction instead.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.PositionScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PositionScreenContent implements Function2 {
    public final boolean enabled;
    public final Function0 onBack;
    public final Function2 onConfirm;
    public final int flags;
    public final int changed;

    public PositionScreenContent(boolean enabled, Function0 onBack, Function2 onConfirm, int changed, int flags) {
        this.enabled = enabled;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object flagBits) {
        Composer innerComposer = ((Composer) composer);
        ((Integer) flagBits).intValue();
        // changed | 1 sets the lowest bit, which Compose treats as a forced call so the screen is
        // not skipped; flags is passed unchanged.
        PositionScreenKt.PositionScreen(
            this.enabled,
            this.onBack,
            this.onConfirm,
            innerComposer,
            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
            this.flags
        );
        return Unit.INSTANCE;
    }
}
