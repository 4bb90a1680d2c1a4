/*
 * Four shared single-argument lambdas for walking a view tree, selected by kind. Kinds 0 and 2
 * step from a view to its parent when that parent is a View. Kind 1 reads a
 * FullyDrawnReporterOwner from a view tag, and kind 3 reads an OnBackPressedDispatcherOwner from a
 * different tag. Each returns null when the parent or tag is missing or of another type.
 */
package androidx.activity;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class z_2 extends Lambda implements Function1 {
    /**
     * The instances b, c, d and e fix kinds 0, 1, 2 and 3; all have arity 1.
     */
    public static final z_2 b = new z_2(1, 0);
    public static final z_2 c = new z_2(1, 1);
    public static final z_2 d = new z_2(1, 2);
    public static final z_2 e = new z_2(1, 3);
    public final int a;

    public z_2(int arity, int kind) {
        super(arity);
        this.a = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                View it = (View) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                ViewParent parent = it.getParent();
                // A null parent fails instanceof, as does a parent that is not a View, so both
                // yield null and end an upward walk.
                if (parent instanceof View) {
                    return (View) parent;
                }
                return null;
            case 1:
                View it2 = (View) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                // The tag key is a fixed resource id; an empty tag, or any other object stored
                // under it, gives null.
                Object tag = it2.getTag(2131230852);
                if (tag instanceof FullyDrawnReporterOwner) {
                    return (FullyDrawnReporterOwner) tag;
                }
                return null;
            case 2:
                View it3 = (View) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                ViewParent parent2 = it3.getParent();
                if (parent2 instanceof View) {
                    return (View) parent2;
                }
                return null;
            default:
                View it4 = (View) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                Object tag2 = it4.getTag(2131230914);
                // Same pattern as kind 1, but with a different tag key and owner type.
                if (tag2 instanceof OnBackPressedDispatcherOwner) {
                    return (OnBackPressedDispatcherOwner) tag2;
                }
                return null;
        }
    }
}
