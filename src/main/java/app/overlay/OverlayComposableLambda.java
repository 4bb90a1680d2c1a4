/*
 * Re-invokes showSimpleRunIconButton with the three booleans, the style int, the Context and the
 * Modifier captured at construction, plus the Composer it is called with. The changed int passed
 * in is unboxed and dropped. Instead, the stored changedFlags, with its lowest bit set and run
 * through updateChangedFlags, is forwarded, and defaultFlags is passed through unchanged.
 */
package app.overlay;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

public final class OverlayComposableLambda implements kotlin.jvm.functions.Function2 {
    public final boolean showBorder;
    public final boolean locked;
    public final boolean visible;
    public final int style;
    public final Context context;
    /**
     * Holds a Modifier, which is passed as the sixth argument of the call.
     */
    public final androidx.compose.ui.Modifier state;
    public final int changedFlags;
    public final int defaultFlags;

    public OverlayComposableLambda(boolean showBorder, boolean locked, boolean visible, int style, Context context, androidx.compose.ui.Modifier state, int changedFlags, int defaultFlags) {
        this.showBorder = showBorder;
        this.locked = locked;
        this.visible = visible;
        this.style = style;
        this.context = context;
        this.state = state;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj; ((Integer) changed).intValue();
        // Setting bit 0 here means the forwarded flags always have it set, whatever changedFlags
        // held.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i2 = this.defaultFlags;
        FloatOverlayServiceKt.showSimpleRunIconButton(
                showBorder,
                locked,
                visible,
                style,
                context,
                state,
                (Composer) composer,
                i,
                i2);
        return kotlin.Unit.INSTANCE;
    }
}
