/*
 * Updates a group of Compose states when invoked, in one of three modes fixed at construction.
 * Modes 0 and 1 put the states back to a starting layout. Mode 2 adds the accumulated X and Y
 * offsets to the start coordinates, clamps the point to the display's pixel size, stores it
 * through updateSwipePoint and zeroes the offsets. The drag X and Y states hold Booleans in modes
 * 0 and 1 but Floats in mode 2, so each instance needs states of the matching type.
 */
package app.ui.callbacks;

import android.util.DisplayMetrics;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddActionDragHandler implements Function0 {
    // a MutableState in modes 0 and 1, the DisplayMetrics in mode 2
    public final Object $display;
    public final MutableFloatState $dragStartX;
    public final MutableFloatState $dragStartY;
    public final MutableState $dragXState;
    public final MutableState $dragYState;
    public final int $displayHeight;
    public final int $displayWidth;
    public final MutableState $itemState;
    public final MutableIntState $selectedIndex;
    public final int mode;

    /**
     * Meant for modes 0 and 1: the default branch of invoke casts $display to DisplayMetrics, so
     * mode 2 with a MutableState here throws ClassCastException.
     */
    public AddActionDragHandler(int width, int height, int mode, MutableFloatState startXState, MutableFloatState startYState, MutableIntState intState, MutableState dragXState, MutableState dragYState, MutableState itemState, MutableState displayState) {
        this.mode = mode;
        this.$displayWidth = width;
        this.$displayHeight = height;
        this.$dragXState = dragXState;
        this.$dragYState = dragYState;
        this.$selectedIndex = intState;
        this.$dragStartX = startXState;
        this.$dragStartY = startYState;
        this.$itemState = itemState;
        this.$display = displayState;
    }

    /**
     * Always yields mode 2; its DisplayMetrics bounds the computed point.
     */
    public AddActionDragHandler(DisplayMetrics displayMetrics, int width, int height, MutableFloatState startXState, MutableState dragXState, MutableFloatState startYState, MutableState dragYState, MutableState itemState, MutableIntState intState) {
        this.mode = 2;
        this.$display = displayMetrics;
        this.$displayWidth = width;
        this.$displayHeight = height;
        this.$dragStartX = startXState;
        this.$dragXState = dragXState;
        this.$dragStartY = startYState;
        this.$dragYState = dragYState;
        this.$itemState = itemState;
        this.$selectedIndex = intState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Modes 0 and 1 run the same steps: X flag true, Y flag false, no selection, start
            // floats set to the stored width and height, then clearFloatState and
            // resetAnimatedValue.
            case 0:
                this.$dragXState.setValue((Boolean) true);
                this.$dragYState.setValue((Boolean) false);
                this.$selectedIndex.setIntValue(-1);
                this.$dragStartX.setFloatValue((float) this.$displayWidth);
                this.$dragStartY.setFloatValue((float) this.$displayHeight);
                AddActionScreenKt.clearFloatState(this.$itemState);
                AddActionScreenKt.resetAnimatedValue((MutableState) this.$display);
                break;
            case 1:
                this.$dragXState.setValue((Boolean) true);
                this.$dragYState.setValue((Boolean) false);
                this.$selectedIndex.setIntValue(-1);
                this.$dragStartX.setFloatValue((float) this.$displayWidth);
                this.$dragStartY.setFloatValue((float) this.$displayHeight);
                AddActionScreenKt.clearFloatState(this.$itemState);
                AddActionScreenKt.resetAnimatedValue((MutableState) this.$display);
                break;
            default:
                // The int cast cuts toward zero before clamping to 0..widthPixels: start 100 plus
                // offset 50.7 gives 150, an offset of -130.5 gives -30 and then 0, and 1200 on a
                // 1080-wide display becomes 1080.
                int x = kotlin.ranges.RangesKt.coerceIn((int) (this.$dragStartX.getFloatValue() + AddActionScreenKt.readFloatAmount(this.$dragXState)), 0, ((DisplayMetrics) this.$display).widthPixels);
                float startY = this.$dragStartY.getFloatValue();
                float width = (float) this.$displayWidth;
                // Subtracting and re-adding $displayWidth leaves startY as it was up to float
                // rounding, so start 400 with offset -20.0 gives 380, clamped to 0..heightPixels.
                int y = kotlin.ranges.RangesKt.coerceIn((int) (AddActionScreenKt.readFloatState(this.$dragYState) + (startY - width) + width), 0, ((DisplayMetrics) this.$display).heightPixels);
                AddActionScreenKt.updateSwipePoint(this.$itemState, this.$displayHeight, x, y);
                // With the point stored, selection is cleared and both offsets return to 0.0f, so
                // later additions start from zero.
                this.$selectedIndex.setIntValue(-1);
                this.$dragXState.setValue(Float.valueOf(0.0f));
                this.$dragYState.setValue(Float.valueOf(0.0f));
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
