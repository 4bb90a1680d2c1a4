/*
 * Holds the arguments for showPreviewDot. When Compose calls it with a Composer and a
 * changed-flags Integer, it forwards them together with that Composer and returns Unit.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

public final class ComposableCallLambda implements kotlin.jvm.functions.Function2 {
    public final long size;
    public final int flags;
    public final boolean flag;
    public final int tint;
    public final float offsetY;
    public final float startY;
    public final int diameter;

    public ComposableCallLambda(int tint, long size, float offsetY, float startY, boolean flag, int flag2, int i) {
        this.tint = tint;
        this.size = size;
        this.offsetY = offsetY;
        this.startY = startY;
        this.flag = flag;
        this.flags = flag2;
        this.diameter = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Integer argument is only unboxed, so a non-Integer throws ClassCastException; the
        // stored flags and diameter are passed in its place.
        FloatOverlayServiceKt.showPreviewDot(this.tint, this.size, this.offsetY, this.startY, this.flag, (Composer) obj, this.flags, this.diameter);
        return kotlin.Unit.INSTANCE;
    }
}
