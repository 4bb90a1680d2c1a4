/*
 * Adapts a composable call into a two-argument function that the Compose runtime can re-invoke. It
 * holds the button's arguments and flag masks from construction. Each invoke redraws
 * ShowFloatToolButton with those same arguments and the current composer.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Each instance holds one call's arguments, so every re-run draws the same button unless a new
 * instance replaces it.
 */
public final class ComposeFieldLambda implements Function2 {
    public final /* synthetic */ String title;
    public final /* synthetic */ String label;
    public final /* synthetic */ long startValue;
    public final /* synthetic */ long endValue;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ androidx.compose.ui.Modifier style;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int changedFlags;

    public /* synthetic */ ComposeFieldLambda(String title, String label, long startValue, long endValue, Function0 onClick, androidx.compose.ui.Modifier style, int flags, int changedFlags) {
        this.title = title;
        this.label = label;
        this.startValue = startValue;
        this.endValue = endValue;
        this.onClick = onClick;
        this.style = style;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Setting the low bit before updateChangedFlags makes the redraw skip any "unchanged"
        // shortcut for this call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int changedFlags = this.changedFlags;
        // The changed mask is forwarded with the force bit, the defaults mask unchanged. The
        // argument order must match ShowFloatToolButton's parameter order.
        FloatOverlayServiceKt.ShowFloatToolButton(this.title, this.label, this.startValue, this.endValue, this.onClick, this.style, composer, flags, changedFlags);
        return Unit.INSTANCE;
    }
}
