package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;


import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntOffset;

/**
 * Variant 0 computes an offset and every other variant draws on a canvas. captured is a androidx.compose.ui.unit.Density in
 * the first case and a List in the other.
 */
public final class CanvasOffsetLambda implements kotlin.jvm.functions.Function1 {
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
                androidx.compose.ui.unit.Density offsetScope = (androidx.compose.ui.unit.Density) obj;
                // Reading the field forces FloatOverlayServiceKt to initialise.
                Set set = FloatOverlayServiceKt.tapActionTypes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offsetScope, "$this$offset");
                float radius = ((androidx.compose.ui.unit.Density) this.captured).getDensity() * (32.0f / 2);
                float x = this.first;
                // The library's converter rounds to whole pixels and boxes the IntOffset.
                return VectorConvertersKt.getVectorConverter(IntOffset.Companion).getConvertFromVector().invoke(new AnimationVector2D(x - radius, this.second - radius));
            default:
                androidx.compose.ui.graphics.drawscope.DrawScope drawScope = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                List list = (List) this.captured;
                ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                // Each element must be a kotlin.Pair whose a and b are Numbers. These become the x and
                // y of one point. Any other element type throws ClassCastException.
                for (kotlin.Pair pair : (Iterable<kotlin.Pair>) list) {
                    arrayList2.add(VectorConvertersKt.getVectorConverter(Offset.Companion).getConvertFromVector().invoke(new AnimationVector2D(((Number) pair.getFirst()).floatValue(), ((Number) pair.getSecond()).floatValue())));
                }
                // Unlike SwipeLineDrawLambda, the list is passed on whatever its size, including
                // empty.
                SwipeLineOverlayKt.drawSwipeLine(drawScope, arrayList2, this.first, this.second, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
