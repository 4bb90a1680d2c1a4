/*
 * Replayable composable lambdas with eleven branches. Each instance stores one call's arguments
 * plus its changed and defaults masks, and invoke(composer, changed) issues that call again. The
 * kind in a selects the call: 0 Crossfade; 1 and 2 LazyLayout (with an item provider object or a
 * Function0); 3 SelectionContainer; 4 AlertDialog; 5 and 6 the date and date-range picker
 * headlines; 7 MaterialTheme; 8 DropdownMenuContent; 9 SubcomposeLayout; any other kind Popup. Two
 * generic constructors fill e, f, g and b in different orders, so each kind must come from a
 * constructor whose slot layout matches what its branch reads.
 */
package androidx.compose.animation;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.Q0_2;
import androidx.compose.material3.i4;
import androidx.compose.material3.q1;
import androidx.compose.material3.r7;
import androidx.compose.material3.t0_2;
import androidx.compose.material3.x1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import V1.Unit;
import k2.Function0;
import k2.Function1;
import k2.Function2;
import k2.Function3;

public final class E_2 extends l2.j_2 implements Function2 {
    /**
     * Branch selector. Two constructors fix it at 8 and 3; the generic ones take it as an
     * argument.
     */
    public final int a;
    /**
     * e, f, g and b are untyped slots, and each branch's casts decide their types. For example, b
     * is a modifier in most branches, an i4 in kind 7 and a Function0 in the Popup branch.
     */
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object b;
    /**
     * Changed mask of the original call; every branch sets bit 0 before calling
     * updateChangedFlags.
     */
    public final int c;
    /**
     * Defaults mask, forwarded unchanged.
     */
    public final int d;

    /**
     * Slot layout: target goes to e, first to f, second to g and modifier to b. This matches the
     * headline branches 5 and 6, which read e as the defaults object, f as the picker state, g as
     * the Q0_2 and b as the modifier.
     */
    public E_2(Object target, Object first, Q0_2 second, u.q_2 modifier, int changed, int defaults, int kind) {
        super(2);
        this.a = kind;
        this.e = target;
        this.f = first;
        this.g = second;
        this.b = modifier;
        this.c = changed;
        this.d = defaults;
    }

    /**
     * Slot layout: target goes to e, first to b, second to f and content to g. Unlike the other
     * generic constructor, first lands in b, which suits the branches that pass b as the call's
     * second argument.
     */
    public E_2(Object target, Object first, Object second, V1.b_2 content, int changed, int defaults, int kind) {
        super(2);
        this.a = kind;
        this.e = target;
        this.b = first;
        this.f = second;
        this.g = content;
        this.c = changed;
        this.d = defaults;
    }

    /**
     * Kind 8 layout: expanded state in e, transform origin in f, modifier in b and content in g.
     */
    public E_2(m.M_2 expandedState, MutableState transformOrigin, u.q_2 modifier, Function3 content, int changed, int defaults) {
        super(2);
        this.a = 8;
        this.e = expandedState;
        this.f = transformOrigin;
        this.b = modifier;
        this.g = content;
        this.c = changed;
        this.d = defaults;
    }

    /**
     * Kind 3 layout: modifier in b and selection in e, so invoke passes b before e.
     */
    public E_2(u.q_2 modifier, androidx.compose.foundation.text.selection.j_2 selection, Function1 onSelectionChange, Function2 children, int changed, int defaults) {
        super(2);
        this.a = 3;
        this.b = modifier;
        this.e = selection;
        this.f = onSelectionChange;
        this.g = children;
        this.c = changed;
        this.d = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The replayed mask comes from the stored c, not from changedArg. For example, a
                // stored mask of 6 becomes 7 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                m.z_2 spec = (m.z_2) this.f;
                Function3 content = (Function3) this.g;
                CrossfadeKt.Crossfade(this.e, (u.q_2) this.b, spec, content, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                androidx.compose.foundation.lazy.layout.F_2 prefetchState = (androidx.compose.foundation.lazy.layout.F_2) this.f;
                Function2 measurePolicy = (Function2) this.g;
                // Kinds 1 and 2 differ only in the first argument. This branch casts e to an item
                // provider object; kind 2 casts it to a Function0, which selects the other
                // LazyLayout overload.
                LazyLayoutKt.LazyLayout((LazyLayoutItemProvider) this.e, (u.q_2) this.b, prefetchState, measurePolicy, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                androidx.compose.foundation.lazy.layout.F_2 prefetchState = (androidx.compose.foundation.lazy.layout.F_2) this.f;
                Function2 measurePolicy = (Function2) this.g;
                LazyLayoutKt.LazyLayout((Function0) this.e, (u.q_2) this.b, prefetchState, measurePolicy, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                Function1 onSelectionChange = (Function1) this.f;
                Function2 children = (Function2) this.g;
                // SelectionContainer takes the modifier first, so b precedes the selection held in
                // e.
                SelectionContainerKt.SelectionContainer((u.q_2) this.b, (androidx.compose.foundation.text.selection.j_2) this.e, onSelectionChange, children, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                androidx.compose.ui.window.o_2 properties = (androidx.compose.ui.window.o_2) this.f;
                Function2 content = (Function2) this.g;
                // e must be a Function0 and f dialog properties; a mismatched slot fails at the
                // cast.
                AndroidAlertDialog_androidKt.AlertDialog((Function0) this.e, (u.q_2) this.b, properties, content, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                Q0_2 second = (Q0_2) this.g;
                u.q_2 modifier = (u.q_2) this.b;
                ((DatePickerDefaults) this.e).DatePickerHeadline((q1) this.f, second, modifier, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                Q0_2 second = (Q0_2) this.g;
                u.q_2 modifier = (u.q_2) this.b;
                ((DateRangePickerDefaults) this.e).DateRangePickerHeadline((x1) this.f, second, modifier, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                r7 typography = (r7) this.f;
                Function2 content = (Function2) this.g;
                // e is cast to t0_2 and b to i4, so in this branch b does not hold a modifier.
                MaterialThemeKt.MaterialTheme((t0_2) this.e, (i4) this.b, typography, content, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                u.q_2 modifier = (u.q_2) this.b;
                Function3 content = (Function3) this.g;
                // e is the m.M_2 expanded state and f the transform-origin state, both passed
                // through unchanged.
                MenuKt.DropdownMenuContent((m.M_2) this.e, (MutableState) this.f, modifier, content, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                Function2 first = (Function2) this.f;
                Function2 measurePolicy = (Function2) this.g;
                // f is passed as a Function2 between the modifier and the measure policy; e must
                // be an androidx.compose.ui.layout.Y_2.
                SubcomposeLayoutKt.SubcomposeLayout((androidx.compose.ui.layout.Y_2) this.e, (u.q_2) this.b, first, measurePolicy, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                androidx.compose.ui.window.v_2 popupProperties = (androidx.compose.ui.window.v_2) this.f;
                Function2 content = (Function2) this.g;
                // Any kind above 9 falls through to this branch. Here b is read as a Function0 and
                // e as an androidx.compose.ui.window.u_2, so both casts must hold.
                AndroidPopup_androidKt.Popup((androidx.compose.ui.window.u_2) this.e, (Function0) this.b, popupProperties, content, composer, updateChangedFlags, this.d);
                return Unit.INSTANCE;
            }
        }
    }
}
