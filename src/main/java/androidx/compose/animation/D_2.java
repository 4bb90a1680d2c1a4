/*
 * Replayable composable lambdas. Each instance stores the arguments of one composable call plus
 * its changed and defaults masks, and invoke(composer, changed) issues that call again. The kind
 * in a selects the call: 0 is the label form of Crossfade, 1 the Transition form, 2 ElevatedCard,
 * 3 SwipeToDismiss, 4 NavHost, and any other kind AndroidView. The constructors spread their
 * parameters over the shared untyped fields g, h, c and d, and invoke casts each field back
 * according to the kind, so a kind must only be paired with the constructor that fills the slots
 * in the layout invoke expects.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.material3.C1_2;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.SwipeToDismissKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.navigation.compose.NavHostKt;

import java.util.Set;

import V1.Unit;
import k2.Function1;
import k2.Function2;
import k2.Function3;

public final class D_2 extends l2.j_2 implements Function2 {
    /**
     * Selector for the call to replay. Three constructors fix it at 3, 4 or 2; the generic one
     * takes it as an argument.
     */
    public final int a;
    /**
     * g, h and c are untyped slots whose meaning depends on a. For example, in kind 4, g is the
     * nav controller and h the start destination.
     */
    public final Object g;
    public final V1.b_2 d;
    public final Object c;
    public final u.q_2 b;
    public final Object h;
    /**
     * Changed mask of the original call; every branch ORs in bit 0 before passing it through
     * updateChangedFlags.
     */
    public final int e;
    /**
     * Defaults mask, forwarded unchanged to the replayed call.
     */
    public final int f;

    public D_2(C1_2 dismissState, Function3 background, Function3 content, u.q_2 modifier, Set directions, int changed, int defaults) {
        super(2);
        this.a = 3;
        this.g = dismissState;
        this.d = background;
        this.c = content;
        this.b = modifier;
        this.h = directions;
        this.e = changed;
        this.f = defaults;
    }

    public D_2(androidx.navigation.A_2 navController, String startDestination, u.q_2 modifier, String route, Function1 builder, int changed, int defaults) {
        super(2);
        this.a = 4;
        this.g = navController;
        this.h = startDestination;
        this.b = modifier;
        this.c = route;
        this.d = builder;
        this.e = changed;
        this.f = defaults;
    }

    /**
     * Generic slot layout: target goes to g, first to c, second to h and content to d. Kinds 0 and
     * 1 read c as the m.z_2 spec, while the fallback branch passes c, h and d as the third, fourth
     * and fifth AndroidView arguments.
     */
    public D_2(Object target, u.q_2 modifier, Object first, Object second, V1.b_2 content, int changed, int defaults, int kind) {
        super(2);
        this.a = kind;
        this.g = target;
        this.b = modifier;
        this.c = first;
        this.h = second;
        this.d = content;
        this.e = changed;
        this.f = defaults;
    }

    public D_2(u.q_2 modifier, z.Q_2 shape, CardColors colors, CardElevation elevation, Function3 content, int changed, int defaults) {
        super(2);
        this.a = 2;
        this.b = modifier;
        this.g = shape;
        this.c = colors;
        this.h = elevation;
        this.d = content;
        this.e = changed;
        this.f = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The mask passed on is built from the stored e, not from changedArg. For example,
                // a stored e of 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                // The label form of Crossfade: h must hold a String label.
                String label = (String) this.h;
                Function3 content = (Function3) this.d;
                CrossfadeKt.Crossfade(this.g, this.b, (m.z_2) this.c, label, content, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                Function1 contentKey = (Function1) this.h;
                Function3 content = (Function3) this.d;
                // g must be a Transition and h a content-key function; any other types fail at
                // these casts.
                CrossfadeKt.Crossfade((Transition) this.g, this.b, (m.z_2) this.c, contentKey, content, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                // The card layout is shape in g, colors in c, elevation in h and content in d,
                // matching the card constructor.
                CardElevation elevation = (CardElevation) this.h;
                Function3 content = (Function3) this.d;
                CardKt.ElevatedCard(this.b, (z.Q_2) this.g, (CardColors) this.c, elevation, content, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                u.q_2 modifier = this.b;
                Set directions = (Set) this.h;
                // d, which the constructor filled with the background, is passed before c, the
                // content, matching the order in which SwipeToDismiss receives them.
                SwipeToDismissKt.SwipeToDismiss((C1_2) this.g, (Function3) this.d, (Function3) this.c, modifier, directions, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                String route = (String) this.c;
                Function1 builder = (Function1) this.d;
                // h is read as the start destination and c as the route, matching the navigation
                // constructor.
                NavHostKt.NavHost((androidx.navigation.A_2) this.g, (String) this.h, this.b, route, builder, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                Function1 factory = (Function1) this.g;
                Function1 second = (Function1) this.c;
                int defaults = this.f;
                // Every kind outside 0 to 4 lands here, so g, c, h and d must all hold Function1
                // values, or the casts throw ClassCastException.
                AndroidView_androidKt.AndroidView(factory, this.b, second, (Function1) this.h, (Function1) this.d, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
