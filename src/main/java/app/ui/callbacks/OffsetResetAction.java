/*
 * Ends a drag by folding the drag amounts into whole-pixel coordinates. For each axis it adds the
 * base value and the drag amount, truncates toward zero and clamps to the display's pixel size,
 * then writes the result as decimal text into xText or yText. After that it clears dragActive and
 * sets both drag amounts to zero.
 */
package app.ui.callbacks;

import android.util.DisplayMetrics;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class OffsetResetAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final DisplayMetrics displayMetrics;
    public final int verticalOffset;
    public final MutableFloatState baseX;
    public final MutableState dragX;
    public final MutableFloatState baseY;
    public final MutableState dragY;
    public final MutableState xText;
    public final MutableState yText;
    public final MutableState dragActive;

    public OffsetResetAction(DisplayMetrics displayMetrics, int verticalOffset, MutableFloatState baseX,
            MutableState dragX, MutableFloatState baseY, MutableState dragY, MutableState xText, MutableState yText,
            MutableState dragActive, int variant) {
        this.variant = variant;
        this.displayMetrics = displayMetrics;
        this.verticalOffset = verticalOffset;
        this.baseX = baseX;
        this.dragX = dragX;
        this.baseY = baseY;
        this.dragY = dragY;
        this.xText = xText;
        this.yText = yText;
        this.dragActive = dragActive;
    }

    @Override
    public final Object invoke() {
        // The sum is truncated toward zero before going to coerceIn with 0 and widthPixels, so
        // 120.9 becomes 120.
        int x = kotlin.ranges.RangesKt.coerceIn((int) (this.baseX.getFloatValue() + AddActionScreenKt.readFloatAmount(this.dragX)), 0, this.displayMetrics.widthPixels);
        float f = this.verticalOffset;
        // verticalOffset is subtracted and then added back, so y is baseY plus dragY. For example,
        // baseY 300, offset 80 and dragY 25.5 give 325.5, which is stored as 325, and a negative
        // total such as -12 becomes 0.
        int y = kotlin.ranges.RangesKt.coerceIn((int) (AddActionScreenKt.readFloatState(this.dragY) + (this.baseY.getFloatValue() - f) + f), 0, this.displayMetrics.heightPixels);
        this.xText.setValue(String.valueOf(x));
        this.yText.setValue(String.valueOf(y));
        this.dragActive.setValue(false);
        // The drag amounts are reset only after both texts are written, because x and y are
        // computed from them.
        this.dragX.setValue(0.0f);
        this.dragY.setValue(0.0f);
        return kotlin.Unit.INSTANCE;
    }
}
