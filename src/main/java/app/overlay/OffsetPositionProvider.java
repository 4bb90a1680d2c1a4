/*
 * Computes the pixel offset of a popup menu from a touch x coordinate, the vertical value stored
 * as menuExpandDirection, and the menu height. The result is an IntOffset produced through the
 * library's vector converter. The x position is the touch point less 120, clamped at zero.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class OffsetPositionProvider implements Function1 {
    public final float $menuExpandDirection$inlined;
    public final int $menuHeight$inlined;
    public final float $touchX$inlined;

    public OffsetPositionProvider(float touchX, float menuExpandDirection, int menuHeight) {
        this.$touchX$inlined = touchX;
        this.$menuExpandDirection$inlined = menuExpandDirection;
        this.$menuHeight$inlined = menuHeight;
    }

    @Override
    public final Object invoke(Object obj) {
        Density offset = (Density) obj;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        // The receiver is a Density, but no density conversion is applied, so all values are used
        // as raw pixels.
        Intrinsics.checkNotNullParameter(offset, "$this$offset");
        // Example: touchX 300.4 gives 180; touchX 50 gives -70, which the check below raises to 0.
        int x = MathKt.roundToInt(this.$touchX$inlined - 120.0f);
        if (x < 0) {
            x = 0;
        }
        // Vertical offset is the sum plus a 6 px gap. For example, 40 + 200 + 6 gives 246.
        // The library's converter boxes the IntOffset.
        return VectorConvertersKt.getVectorConverter(IntOffset.Companion).getConvertFromVector().invoke(new AnimationVector2D(x, MathKt.roundToInt(this.$menuExpandDirection$inlined + this.$menuHeight$inlined + 6)));
    }
}
