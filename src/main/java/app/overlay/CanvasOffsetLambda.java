package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.l6;

import o1.v4;

/**
 * Variant 0 computes an offset and every other variant draws on a canvas. captured is a b0.b_2 in
 * the first case and a List in the other.
 */
public final class CanvasOffsetLambda implements k2.k_2 {
    public final int variant;
    public final Object captured;
    public final float first;
    public final float second;

    public CanvasOffsetLambda(Object captured, float first, float second, int id) {
        this.variant = id;
        this.captured = captured;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                b0.b_2 offsetScope = (b0.b_2) obj;
                // Reading the field forces FloatOverlayServiceKt to initialise.
                Set set = FloatOverlayServiceKt.tapActionTypes;
                l2.i_2.f(offsetScope, "$this$offset");
                float radius = ((b0.b_2) this.captured).I(32.0f / 2);
                float x = this.first;
                return new b0.g_2(l6.a(n2.a_2.c(x - radius), n2.a_2.c(this.second - radius)));
            default:
                B.d_2 drawScope = (B.d_2) obj;
                int zeroValue = SwipeLineOverlayKt.zeroValue;
                l2.i_2.f(drawScope, "$this$Canvas");
                List list = (List) this.captured;
                ArrayList arrayList2 = new ArrayList(W1.u_2.d(list));
                // Each element must be a V1.i_2 whose a and b are Numbers. These become the x and
                // y of one point. Any other element type throws ClassCastException.
                for (V1.i_2 pair : (Iterable<V1.i_2>) list) {
                    arrayList2.add(new y.c_2(v4.a(((Number) pair.a).floatValue(), ((Number) pair.b).floatValue())));
                }
                // Unlike SwipeLineDrawLambda, the list is passed on whatever its size, including
                // empty.
                SwipeLineOverlayKt.highlightColor(drawScope, arrayList2, this.first, this.second, true);
                return V1.t_2.a;
        }
    }
}
