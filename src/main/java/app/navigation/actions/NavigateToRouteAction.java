package app.navigation.actions;

import kotlin.Unit;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/**
 * Every kind, known or not, makes the same navigate call with the route string; only the kind
 * field differs.
 */
public final class NavigateToRouteAction implements Function1 {
    public final int kind;
    public final NavHostController navController;

    public NavigateToRouteAction(NavHostController navController, int i) {
        this.kind = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-String argument throws ClassCastException here, before any navigation. A null
        // argument passes the cast and goes on to navigate.
        String screenName = (String) obj;
        switch (kind) {
            case 0:
                this.navController.navigate(screenName);
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                this.navController.navigate(screenName);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 2:
                this.navController.navigate(screenName);
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 3:
                this.navController.navigate(screenName);
                Unit unit4 = Unit.INSTANCE;
                return unit4;
            case 4:
                this.navController.navigate(screenName);
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            case 5:
                this.navController.navigate(screenName);
                Unit unit6 = Unit.INSTANCE;
                return unit6;
            case 6:
                this.navController.navigate(screenName);
                Unit unit7 = Unit.INSTANCE;
                return unit7;
            default:
                this.navController.navigate(screenName);
                Unit unit8 = Unit.INSTANCE;
                return unit8;
        }
    }
}
