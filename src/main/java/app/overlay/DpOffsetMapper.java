/*
 * Offset lambda that ignores its argument and turns the captured x and y into an IntOffset through
 * Compose's IntOffset vector converter, rounding each value.
 */
package app.overlay;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

import kotlin.math.MathKt;

/**
 * Offset block: rounds the stored coordinates to a packed integer offset.
 */
public final class DpOffsetMapper implements Function1 {
    public final float offsetX;
    public final float offsetY;

    public DpOffsetMapper(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object obj) {
        // roundToInt rounds half up, e.g. 12.5 gives 13 and -0.4 gives 0; a NaN coordinate makes
        // it throw.
        return VectorConvertersKt.getVectorConverter(IntOffset.Companion).getConvertFromVector().invoke(new AnimationVector2D(MathKt.roundToInt(this.offsetX), MathKt.roundToInt(offsetY)));
    }
}
