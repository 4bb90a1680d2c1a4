/*
 * A no-argument callback that pops the given controller's back stack once and returns Unit. All
 * thirteen numbered kinds and the default run the same call, so the kind stored at construction
 * has no effect on behaviour.
 */
package app.navigation.actions;

import kotlin.Unit;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavBackAction implements Function0 {
    /**
     * Any int is accepted, negatives included, since the default branch handles values outside 0
     * to 12 the same way.
     */
    public final int kind;
    /**
     * Every branch calls popBackStack on this controller; nothing else is touched.
     */
    public final NavHostController navController;

    public NavBackAction(NavHostController navController, int i) {
        this.kind = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // popBackStack reports whether an entry was popped, but that result is dropped, so
                // the caller gets Unit either way and can't tell whether anything was popped.
                this.navController.popBackStack();
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                this.navController.popBackStack();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 2:
                this.navController.popBackStack();
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 3:
                this.navController.popBackStack();
                Unit unit4 = Unit.INSTANCE;
                return unit4;
            case 4:
                this.navController.popBackStack();
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            case 5:
                this.navController.popBackStack();
                Unit unit6 = Unit.INSTANCE;
                return unit6;
            case 6:
                this.navController.popBackStack();
                Unit unit7 = Unit.INSTANCE;
                return unit7;
            case 7:
                this.navController.popBackStack();
                Unit unit8 = Unit.INSTANCE;
                return unit8;
            case 8:
                this.navController.popBackStack();
                Unit unit9 = Unit.INSTANCE;
                return unit9;
            case 9:
                this.navController.popBackStack();
                Unit unit10 = Unit.INSTANCE;
                return unit10;
            case 10:
                this.navController.popBackStack();
                Unit unit11 = Unit.INSTANCE;
                return unit11;
            case 11:
                this.navController.popBackStack();
                Unit unit12 = Unit.INSTANCE;
                return unit12;
            case 12:
                this.navController.popBackStack();
                Unit unit13 = Unit.INSTANCE;
                return unit13;
            // Reached by any kind above 12 or below 0.
            default:
                this.navController.popBackStack();
                Unit unit14 = Unit.INSTANCE;
                return unit14;
        }
    }
}
