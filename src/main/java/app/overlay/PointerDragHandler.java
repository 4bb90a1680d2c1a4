/*
 * Two-argument lambda that acts either as a drag handler or as composable content, chosen by kind.
 * Kinds 0, 1 and any kind other than 2 consume the pointer change and report the drag's x and y
 * deltas to the callback. Kind 2 instead reads its arguments as a Composer and changed flags and
 * hands the callback to ProvideAppLocalization.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;

import com.brinonia.clickpro.ui.localization.AppLocalizationKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.geometry.Offset;

public final class PointerDragHandler implements Function2 {
    public final int kind;
    public final Function2 callback;

    public PointerDragHandler(Function2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    Offset dragAmount = (Offset) obj2;
                    // The change is consumed before the callback runs, so it is marked as handled
                    // for other pointer handlers that check for consumed changes.
                    change.consume();
                    // The drag amount arrives as one packed long (x in the high half, y in the
                    // low half), and its two parts reach the callback as boxed Floats.
                    Float dx = Float.intBitsToFloat((int) (dragAmount.getPackedValue() >> 32));
                    // Casting the packed long to int keeps its low 32 bits; e.g. packed value
                    // 0x3F80000040000000 yields dx 1.0 and dy 2.0.
                    Float dy = Float.intBitsToFloat((int) dragAmount.getPackedValue());
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    Offset dragAmount = (Offset) obj2;
                    change.consume();
                    Float dx = Float.intBitsToFloat((int) (dragAmount.getPackedValue() >> 32));
                    Float dy = Float.intBitsToFloat((int) dragAmount.getPackedValue());
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
            case 2:
                // obj2 is cast to Integer as the changed flags, so this kind throws a
                // ClassCastException if it is given an Offset as a drag handler would be.
                AppLocalizationKt.ProvideAppLocalization(callback, (Composer) obj, (Integer) obj2);
                return Unit.INSTANCE;
            default:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    Offset dragAmount = (Offset) obj2;
                    change.consume();
                    Float dx = Float.intBitsToFloat((int) (dragAmount.getPackedValue() >> 32));
                    Float dy = Float.intBitsToFloat((int) dragAmount.getPackedValue());
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
        }
    }
}
