/*
 * Single-argument callback that turns its input into an int and stores it in one MutableIntState,
 * with kind choosing how the input is read. Kinds 0 to 2 take LayoutCoordinates and store a
 * height, top or bottom from the bounds in the parent; 8 and 9 parse a String; 10 takes a Float.
 * Every other kind, including any value outside 0 to 11, casts the input to Integer. Each branch
 * ends with the same setIntValue call and returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class CoordinateSetter implements Function1 {
    public final MutableIntState target;
    public final int kind;

    public CoordinateSetter(MutableIntState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int value;
        switch (this.kind) {
            case 0: {
                // The height cast below truncates toward zero, unlike the rounding in kinds 1 and
                // 2: a height of 10.6 stores 10.
                LayoutCoordinates it = (LayoutCoordinates) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // The layout's height: the size's packed value is out of Java's reach, its bounds
                // have the same height.
                value = (int) LayoutCoordinatesKt.boundsInParent(it).getHeight();
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 1: {
                // Rounds ties upward: a top of 10.6 stores 11, and 10.5 also stores 11.
                LayoutCoordinates coords = (LayoutCoordinates) obj;
                Intrinsics.checkNotNullParameter(coords, "coords");
                // The top in the parent; without a parent this is 0.
                value = MathKt.roundToInt(LayoutCoordinatesKt.boundsInParent(coords).getTop());
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 2: {
                LayoutCoordinates coords = (LayoutCoordinates) obj;
                Intrinsics.checkNotNullParameter(coords, "coords");
                // Same as kind 1 plus the height: the bottom in the parent.
                value = MathKt.roundToInt(LayoutCoordinatesKt.boundsInParent(coords).getBottom());
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 3:
                // The input must already be an Integer; any other type fails the cast.
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 4:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 5:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 6:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 7:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 8: {
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                // Text that is not a plain int stores 0: "42" gives 42, "4a" gives 0, and a value
                // beyond the int range such as "3000000000" also gives 0.
                Integer intOrNull = StringsKt.toIntOrNull(text);
                value = intOrNull != null ? intOrNull.intValue() : 0;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 9: {
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                Integer intOrNull = StringsKt.toIntOrNull(text);
                value = intOrNull != null ? intOrNull.intValue() : 0;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 10:
                // Converted by truncation toward zero: 12.9 gives 12 and -1.5 gives -1.
                value = (int) ((Float) obj).floatValue();
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 11:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            default:
                // Any kind without its own case lands here and is treated like kind 3.
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
        }
    }
}
