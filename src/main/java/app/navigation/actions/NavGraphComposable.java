/*
 * Adapts the four-argument content lambda of a navigation-compose destination to one of six screen
 * functions in NavGraphKt. The lambda's arguments are an AnimatedContentScope, the
 * NavBackStackEntry, the Composer and an int change mask. Each screen also receives the controller
 * and the counter held here, so every screen built from one instance shares that counter. The kind
 * chosen at construction picks the screen: 0 to 4 map to fixed screens, and any other value calls
 * scheduledTaskEditScreen.
 */
package app.navigation.actions;

import androidx.compose.animation.AnimatedContentScope;
import androidx.navigation.NavBackStackEntry;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavHostController;

import com.brinonia.clickpro.ui.navigation.NavGraphKt;

import kotlin.jvm.functions.Function4;

public final class NavGraphComposable implements Function4 {
    public final int kind;
    public final NavHostController navController;

    /**
     * Passed by reference to whichever screen is rendered.
     */
    public final MutableIntState counter;

    public NavGraphComposable(NavHostController navController, MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.navController = navController;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                AnimatedContentScope scope = (AnimatedContentScope) obj;
                NavBackStackEntry entry = (NavBackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                // Unboxes the change mask; a null fourth argument throws NullPointerException
                // here, and any non-Integer value throws ClassCastException.
                int changed = (Integer) obj4;
                // The screen function's result is returned as is, with the controller and counter
                // placed before the lambda's own arguments.
                return NavGraphKt.indexScreen(this.navController, this.counter, scope, entry, composer, changed);
            case 1:
                AnimatedContentScope scope2 = (AnimatedContentScope) obj;
                NavBackStackEntry entry2 = (NavBackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                int changed2 = (Integer) obj4;
                // Same casts as kind 0; only the screen function differs.
                return NavGraphKt.moreFunctionsScreen(this.navController, this.counter, scope2, entry2, composer2, changed2);
            case 2:
                AnimatedContentScope scope3 = (AnimatedContentScope) obj;
                NavBackStackEntry entry3 = (NavBackStackEntry) obj2;
                Composer composer3 = (Composer) obj3;
                int changed3 = (Integer) obj4;
                return NavGraphKt.loginScreen(this.navController, this.counter, scope3, entry3, composer3, changed3);
            case 3:
                AnimatedContentScope scope4 = (AnimatedContentScope) obj;
                NavBackStackEntry entry4 = (NavBackStackEntry) obj2;
                Composer composer4 = (Composer) obj3;
                int changed4 = (Integer) obj4;
                return NavGraphKt.scriptEditorScreen(this.navController, this.counter, scope4, entry4, composer4, changed4);
            case 4:
                AnimatedContentScope scope5 = (AnimatedContentScope) obj;
                NavBackStackEntry entry5 = (NavBackStackEntry) obj2;
                Composer composer5 = (Composer) obj3;
                int changed5 = (Integer) obj4;
                return NavGraphKt.scheduledTasksScreen(this.navController, this.counter, scope5, entry5, composer5, changed5);
            // Any kind other than 0 to 4, negatives included, ends here.
            default:
                AnimatedContentScope scope6 = (AnimatedContentScope) obj;
                NavBackStackEntry entry6 = (NavBackStackEntry) obj2;
                Composer composer6 = (Composer) obj3;
                int changed6 = (Integer) obj4;
                return NavGraphKt.scheduledTaskEditScreen(this.navController, this.counter, scope6, entry6, composer6, changed6);
        }
    }
}
