package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import java.util.ArrayList;
import java.util.Set;

public final class SwipeLineDrawLambda implements k2.k_2 {
    public final ArrayList points;
    public final float scale;

    public SwipeLineDrawLambda(ArrayList points, float scale) {
        this.points = points;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object obj) {
        V1.t_2 unit = V1.t_2.a;
        // Reading the field forces FloatOverlayServiceKt to initialise.
        Set set = FloatOverlayServiceKt.tapActionTypes;
        B.d_2 drawScope = (B.d_2) obj;
        l2.i_2.f(drawScope, "$this$Canvas");
        ArrayList arrayList = this.points;
        // With fewer than two points nothing is drawn.
        if (arrayList.size() >= 2) {
            float f = this.scale;
            // Both widths scale together. For scale 2 the values are 10 and 32.
            SwipeLineOverlayKt.highlightColor(drawScope, arrayList, 5.0f * f, f * 16.0f, true);
        }
        return unit;
    }
}
