/*
 * Adapts three screen composables to the Function2 shape, which takes a Composer and a boxed
 * changed Integer, so they can fill a composable slot. invoke picks the target by kind, casts
 * payload to the type that target needs and passes the captured flags straight through. The
 * caller's changed value is unboxed but never forwarded: kinds 0 and 1 receive flagsB and flagsC
 * as given, and kind 2 receives flagsB after its lowest bit is set and it goes through
 * updateChangedFlags.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.ScheduledTaskEditScreenKt;
import com.brinonia.clickpro.ui.screens.ScheduledTasksScreenKt;

/**
 * Invokes one of three composables: kinds 0 and 1 come from the first constructor, kind 2 from the
 * second. payload is a String for kinds 0 and 1 and a kotlin.jvm.functions.Function0 for kind 2.
 */
public final class ComposableSlotLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 callback;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;
    public final int kind;
    public final Object payload;

    /**
     * Callers must pass kind 0 or 1 here; any other value sends the String payload to the default
     * branch, whose cast needs a Function0.
     */
    public ComposableSlotLambda(String payload, int flagsA, int flagsB, kotlin.jvm.functions.Function1 callback, int flagsC, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.callback = callback;
        this.flagsC = flagsC;
    }

    public ComposableSlotLambda(kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function0 payload, int flagsA, int flagsB, int flagsC) {
        this.kind = 2;
        this.callback = callback;
        this.payload = payload;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (this.kind) {
            case 0 -> {
                var composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PlaySettingsScreenKt.playTimeStepper((String) this.payload, this.flagsA, this.flagsB, this.callback, composer, this.flagsC);
                yield kotlin.Unit.INSTANCE;
            }
            case 1 -> {
                var composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ScheduledTaskEditScreenKt.invokeTimeStepper((String) this.payload, this.flagsA, this.flagsB, this.callback, composer, this.flagsC);
                yield kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 reaches this branch and casts payload to kotlin.jvm.functions.Function0.
            default -> {
                var composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Example: flagsB 6 becomes 7 and flagsB 0 becomes 1 before updateChangedFlags, so
                // its input always has the lowest bit set.
                var changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsB | 1);
                // flagsA and flagsC go to the positions around the composer exactly as captured;
                // only flagsB is changed.
                ScheduledTasksScreenKt.ScheduledTasksScreen(this.callback, (kotlin.jvm.functions.Function0) this.payload, this.flagsA, composer, changedFlags, this.flagsC);
                yield kotlin.Unit.INSTANCE;
            }
        };
    }
}
