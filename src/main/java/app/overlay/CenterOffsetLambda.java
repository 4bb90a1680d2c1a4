package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import app.core.l6;

/**
 * Computes the top-left offset that centres an item of the given size on (centerX, centerY).
 */
public final class CenterOffsetLambda implements k2.k_2 {
    public final int variant;
    public final b0.b_2 density;
    public final float centerX;
    public final float centerY;
    public final float size;

    public CenterOffsetLambda(b0.b_2 density, float centerX, float centerY, float size, int id) {
        this.variant = id;
        this.density = density;
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                b0.b_2 offsetScope = (b0.b_2) obj;
                // Reading the field forces FloatOverlayServiceKt to initialise.
                Set set = FloatOverlayServiceKt.tapActionTypes;
                l2.i_2.f(offsetScope, "$this$offset");
                float radius = this.density.I(this.size / 2);
                float x = this.centerX;
                float y = this.centerY;
                return new b0.g_2(l6.a(n2.a_2.c(x - radius), n2.a_2.c(y - radius)));
            default:
                // This has the same arithmetic as case 0 but skips the FloatOverlayServiceKt read.
                l2.i_2.f((b0.b_2) obj, "$this$offset");
                float radius2 = this.density.I(this.size / 2);
                float x2 = this.centerX;
                float y2 = this.centerY;
                return new b0.g_2(l6.a(n2.a_2.c(x2 - radius2), n2.a_2.c(y2 - radius2)));
        }
    }
}
