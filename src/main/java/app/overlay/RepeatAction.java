/*
 * Wraps a one-argument action as a no-argument function that calls the action with a stored count
 * and returns Unit. Kinds 0 to 5 hand over the count unchanged. Kind 6 and every other kind pass
 * one less, and skip the call when the count is not positive.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

/**
 * Runs $action with a step count. kind picks whether the count is passed as-is or lowered
 * by one first.
 */
public final class RepeatAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int $steps;
    public final kotlin.jvm.functions.Function1 $action;

    public RepeatAction(int steps, kotlin.jvm.functions.Function1 action, int kind) {
        this.kind = kind;
        $steps = steps;
        $action = action;
    }

    /**
     * Gives the same result as the other constructor; only the parameter order differs.
     */
    public RepeatAction(kotlin.jvm.functions.Function1 action, int steps, int kind) {
        this.kind = kind;
        $action = action;
        $steps = steps;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 action = this.$action;
        // Copied to a local, so the decrement below never changes $steps. Invoking an instance
        // built with 3 twice passes 2 both times.
        int steps = this.$steps;
        switch (this.kind) {
            case 0:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    action.invoke(steps);
                    return unit;
                }
            case 1:
                {
                    action.invoke(steps);
                    return unit;
                }
            case 2:
                {
                    action.invoke(steps);
                    return unit;
                }
            case 3:
                {
                    action.invoke(steps);
                    return unit;
                }
            case 4:
                {
                    action.invoke(steps);
                    return unit;
                }
            case 5:
                {
                    action.invoke(steps);
                    return unit;
                }
            case 6:
                // Steps down by one, never below zero
                if (steps > 0) {
                    steps--;
                    action.invoke(steps);
                }
                return unit;
            default:
                // Behaves the same as kind 6. A count of 0 or below calls nothing and still
                // returns Unit.
                if (steps > 0) {
                    steps--;
                    action.invoke(steps);
                }
                return unit;
        }
    }
}
