/*
 * Value holder for a size-change animation: alignment, size function and finite animation spec.
 * Equality covers all three fields, and toString always reports clip=true.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function1;

public final class B_2 {
    public final Alignment a;
    public final Function1 b;
    public final FiniteAnimationSpec c;

    public B_2(Function1 size, FiniteAnimationSpec animationSpec, Alignment alignment) {
        this.a = alignment;
        this.b = size;
        this.c = animationSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof B_2) {
            B_2 other = (B_2) obj;
            // All three fields must match. Clip is not stored, so it never distinguishes two
            // instances.
            if (this.a.equals(other.a) && this.b.equals(other.b) && this.c.equals(other.c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds a, b and c in that order with factor 31, then adds 1. For example, field
        // hashes 2, 3 and 5 give ((2*31+3)*31+5)*31+1 = 62621.
        int result = this.a.hashCode() * 31;
        int result2 = (this.b.hashCode() + result) * 31;
        return (this.c.hashCode() + result2) * 31 + 1;
    }

    @Override
    public final String toString() {
        return "ChangeSize(alignment=" + this.a + ", size=" + this.b + ", animationSpec=" + this.c + ", clip=true)";
    }
}
