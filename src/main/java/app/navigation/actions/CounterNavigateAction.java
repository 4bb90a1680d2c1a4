/*
 * A no-argument callback that increments a shared counter and then pops the navigation back stack.
 * Kind 0, kind 1 and every other kind do exactly this, so kind changes nothing.
 */
package app.navigation.actions;

import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class CounterNavigateAction implements Function0 {
    public final int kind;
    public final NavHostController navController;

    /**
     * The caller's state object; this class only adds 1 to it.
     */
    public final MutableIntState counter;

    public CounterNavigateAction(NavHostController navController, MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.navController = navController;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                // The increment comes first, so the counter changes even when popBackStack finds
                // nothing to pop; the Boolean result of popBackStack is ignored.
                this.navController.popBackStack();
                Unit unit = Unit.INSTANCE;
                return unit;
            // This branch and the default repeat kind 0 line for line.
            case 1:
                MutableIntState mutableIntState2 = this.counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                this.navController.popBackStack();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            default:
                MutableIntState mutableIntState3 = this.counter;
                mutableIntState3.setIntValue(mutableIntState3.getIntValue() + 1);
                this.navController.popBackStack();
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}
