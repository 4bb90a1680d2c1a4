/*
 * Turns a centre point and a diameter into the top-left pixel offset that centres a square item on
 * that point, for use as an offset lambda on a Density receiver. The stored density, not the
 * receiver, scales the size. Both variants compute the same result; variant 0 also reads
 * FloatOverlayServiceKt.tapActionTypes first.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.unit.IntOffset;

public final class CenterOffsetLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final androidx.compose.ui.unit.Density density;
    public final float centerX;
    public final float centerY;
    public final float size;

    public CenterOffsetLambda(androidx.compose.ui.unit.Density density, float centerX, float centerY, float size, int id) {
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
                androidx.compose.ui.unit.Density offsetScope = (androidx.compose.ui.unit.Density) obj;
                // Reading the field forces FloatOverlayServiceKt to initialise.
                Set set = FloatOverlayServiceKt.tapActionTypes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offsetScope, "$this$offset");
                // Half the size scaled by the stored density gives the radius in pixels. With size
                // 32 and density 2.5 the radius is 40, so a centre of (100, 200) becomes the
                // offset (60, 160) after rounding.
                float radius = this.density.getDensity() * (this.size / 2);
                float x = this.centerX;
                float y = this.centerY;
                // The library's converter rounds to whole pixels and boxes the IntOffset.
                return VectorConvertersKt.getVectorConverter(IntOffset.Companion).getConvertFromVector().invoke(new AnimationVector2D(x - radius, y - radius));
            default:
                // Every id other than 0 comes here and repeats variant 0's arithmetic without the
                // tapActionTypes read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((androidx.compose.ui.unit.Density) obj, "$this$offset");
                float radius2 = this.density.getDensity() * (this.size / 2);
                float x2 = this.centerX;
                float y2 = this.centerY;
                return VectorConvertersKt.getVectorConverter(IntOffset.Companion).getConvertFromVector().invoke(new AnimationVector2D(x2 - radius2, y2 - radius2));
        }
    }
}
