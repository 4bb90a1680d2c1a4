package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import app.checks.Intrinsics;
import app.core.IntOffsetPacker;
import app.functions.ValueCallback;
import app.math.MathUtils;
import app.units.DensityScope;
import app.units.IntOffsetValue;

/**
 * Places the menu relative to the touch point and returns a packed integer offset in pixels.
 */
public final class OffsetPositionProvider implements ValueCallback {
    public final float $menuExpandDirection$inlined;
    public final int $menuHeight$inlined;
    public final float $touchX$inlined;

    public OffsetPositionProvider(float touchX, float menuExpandDirection, int menuHeight) {
        this.$touchX$inlined = touchX;
        this.$menuExpandDirection$inlined = menuExpandDirection;
        this.$menuHeight$inlined = menuHeight;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        DensityScope offset = (DensityScope) obj;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        Intrinsics.checkNotNullParameter(offset, "$this$offset");
        // The left edge sits 120 px left of the touch, clamped at 0. For example, touchX 100 gives
        // 0 and touchX 300 gives 180.
        int x = MathUtils.roundToInt(this.$touchX$inlined - 120.0f);
        if (x < 0) {
            x = 0;
        }
        // Vertical offset is the sum plus a 6 px gap. For example, 40 + 200 + 6 gives 246.
        return new IntOffsetValue(IntOffsetPacker.pack(x, MathUtils.roundToInt(this.$menuExpandDirection$inlined + this.$menuHeight$inlined + 6)));
    }
}
