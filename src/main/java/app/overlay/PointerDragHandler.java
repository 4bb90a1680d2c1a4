package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputChange;

import base.Unit;

import com.brinonia.clickpro.ui.localization.AppLocalizationKt;

import functions.BiFunction;

import geometry.PackedOffset;

/**
 * Either a drag callback or a localization wrapper, selected by kind.
 */
public final class PointerDragHandler implements BiFunction {
    public final int kind;
    public final BiFunction callback;

    public PointerDragHandler(BiFunction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0, 1 and every value other than 2 run the same drag code. Only kind 2 treats its
        // arguments as a Composer and an Integer.
        switch (kind) {
            case 0:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    PackedOffset dragAmount = (PackedOffset) obj2;
                    // Consuming the change first marks this drag as handled, so other pointer
                    // input handlers see it as consumed.
                    change.consume();
                    // The drag amount arrives as one packed long, and its two parts reach the
                    // callback as boxed Floats.
                    Float dx = PackedOffset.getX(dragAmount.packedValue);
                    Float dy = PackedOffset.getY(dragAmount.packedValue);
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    PackedOffset dragAmount = (PackedOffset) obj2;
                    change.consume();
                    Float dx = PackedOffset.getX(dragAmount.packedValue);
                    Float dy = PackedOffset.getY(dragAmount.packedValue);
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
            case 2:
                // Here the callback field is the content handed to LocalizationProvider, not a
                // drag receiver.
                return AppLocalizationKt.LocalizationProvider((Composer) obj, (Integer) obj2, callback);
            default:
                {
                    PointerInputChange change = (PointerInputChange) obj;
                    PackedOffset dragAmount = (PackedOffset) obj2;
                    change.consume();
                    Float dx = PackedOffset.getX(dragAmount.packedValue);
                    Float dy = PackedOffset.getY(dragAmount.packedValue);
                    callback.invoke(dx, dy);
                    return Unit.INSTANCE;
                }
        }
    }
}
