/*
 * Wraps one shared integer state in a no-argument callback whose effect depends on the kind given
 * at construction: it increments the value, resets it to -1, or decrements it while it is above 1.
 * Every branch returns Unit.
 */
package app.navigation.actions;

import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class CounterAction implements Function0 {
    public final int kind;

    /**
     * Holds the caller's state object itself, so every write lands in that object.
     */
    public final MutableIntState counter;

    public CounterAction(MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                // Kinds 1 and 2 both overwrite any current value with -1.
                this.counter.setIntValue(-1);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 2:
                this.counter.setIntValue(-1);
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 3:
                MutableIntState mutableIntState2 = this.counter;
                // Never goes below 1
                if (mutableIntState2.getIntValue() > 1) {
                    mutableIntState2.setIntValue(mutableIntState2.getIntValue() - 1);
                    Unit unit4 = Unit.INSTANCE;
                    return unit4;
                }
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            // Unknown kinds increment, the same as kind 0.
            default:
                MutableIntState mutableIntState3 = this.counter;
                mutableIntState3.setIntValue(mutableIntState3.getIntValue() + 1);
                Unit unit6 = Unit.INSTANCE;
                return unit6;
        }
    }
}
