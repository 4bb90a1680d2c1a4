/*
 * Single-argument lambdas over one Transition, selected by kind. Kind 0 reports whether the
 * argument differs from the current value of the transition's c state. Kinds 1 and 2 are
 * DisposableEffect bodies that return an m.g0_2 built from the transition with mode 0 or 1.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.DisposableEffectScope;

import k2.Function1;
import l2.Intrinsics;

public final class F_2 extends l2.j_2 implements Function1 {
    public final int a;
    public final Transition b;

    public F_2(Transition transition, int kind) {
        super(1);
        this.a = kind;
        this.b = transition;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // Returns a boxed Boolean that is false only when obj equals c's current value;
                // for example, passing the current value itself yields false.
                return !Intrinsics.areEqual(obj, this.b.c.getValue());
            case 1:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                return new m.g0_2(this.b, 0);
            default:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                return new m.g0_2(this.b, 1);
        }
    }
}
