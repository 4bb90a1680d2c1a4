package app.navigation.actions;

import kotlin.Unit;

import androidx.navigation.A_2;
import androidx.navigation.p_2;

import kotlin.jvm.functions.Function1;

/**
 * Every kind, known or not, makes the same p_2.i call with the route string, null and 6; only the
 * kind field differs.
 */
public final class NavigateToRouteAction implements Function1 {
    public final int kind;
    public final A_2 navController;

    public NavigateToRouteAction(A_2 navController, int i) {
        this.kind = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-String argument throws ClassCastException here, before any navigation. A null
        // argument passes the cast and goes on to p_2.i.
        String screenName = (String) obj;
        switch (kind) {
            case 0:
                // The null and 6 are passed unchanged in every case, so changing them here changes
                // only kind 0.
                p_2.i(this.navController, screenName, null, 6);
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 2:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 3:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit4 = Unit.INSTANCE;
                return unit4;
            case 4:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            case 5:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit6 = Unit.INSTANCE;
                return unit6;
            case 6:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit7 = Unit.INSTANCE;
                return unit7;
            default:
                p_2.i(this.navController, screenName, null, 6);
                Unit unit8 = Unit.INSTANCE;
                return unit8;
        }
    }
}
