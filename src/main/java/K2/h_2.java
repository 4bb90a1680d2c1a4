/*
 * Holds a bit-field description as three ints: a is the bit offset, b the width and c the value.
 * These come from metadata flag fields or are given directly.
 */
package K2;

import kotlin.metadata.internal.metadata.deserialization.Flags.BooleanFlagField;
import kotlin.metadata.internal.metadata.deserialization.Flags.FlagField;

final
public class h_2 {

    public int
            c,
            b,
            a;

    public h_2() {
        super();
        a = b = c = 0;
    }

    public h_2(FlagField field, int value) {
        this(field.offset, field.bitWidth, value);
    }

    public h_2(int a, int b, int c) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public h_2(BooleanFlagField field) {
        this(field, 1);
    }
}
