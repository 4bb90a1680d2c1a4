/*
 * Immutable value holding a type string, six ints named x, y, x1, y1, x2 and y2, and an int
 * duration. Equality, hashing and text all cover the eight fields.
 */
package ai.local;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizeImageAction {
    public final String type;
    public final int x;
    public final int y;
    public final int x1;
    public final int y1;
    public final int x2;
    public final int y2;
    public final int duration;

    public RecognizeImageAction(String type, int x, int y, int x1, int y1, int x2, int y2, int duration) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizeImageAction)) {
            return false;
        }
        RecognizeImageAction other = (RecognizeImageAction) obj;
        // Two actions are equal only when the type strings match, compared null-safely, and all
        // seven ints are identical.
        return Intrinsics.areEqual(this.type, other.type) && this.x == other.x && this.y == other.y && this.x1 == other.x1 && this.y1 == other.y1 && this.x2 == other.x2 && this.y2 == other.y2 && this.duration == other.duration;
    }

    @Override
    public final int hashCode() {
        // Equivalent to ((((((type·31 + x)·31 + y)·31 + x1)·31 + y1)·31 + x2)·31 + y2)·31 +
        // duration with int overflow wrapping. Since Integer.hashCode(v) is v, all ints 0 with
        // duration 3 give type.hashCode()·31^7 + 3.
        return Integer.hashCode(this.duration) + ((((((this.type.hashCode() * 31 + Integer.hashCode(this.x)) * 31 + Integer.hashCode(this.y)) * 31 + Integer.hashCode(this.x1)) * 31 + Integer.hashCode(this.y1)) * 31 + Integer.hashCode(this.x2)) * 31 + Integer.hashCode(this.y2)) * 31;
    }

    @Override
    public final String toString() {
        // Fields are printed in declaration order, so two equal actions always produce the same
        // text.
        StringBuilder sb = new StringBuilder("RecognizeImageAction(type=");
        sb.append(this.type);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(", duration=");
        return sb.append(this.duration).append(')').toString();
    }
}
