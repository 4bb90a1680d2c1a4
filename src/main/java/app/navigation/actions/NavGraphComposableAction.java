/*
 * Adapts a navigation-compose destination's four-argument content lambda to one of eleven screen
 * functions in NavGraphKt, passing the stored controller first and no counter. The arguments are
 * cast once before the switch, so a bad argument fails before any screen is chosen. A wrong type
 * throws ClassCastException, and a null change mask throws NullPointerException. Kinds 0 to 9 pick
 * fixed screens; any other kind calls playSettingsScreen.
 */
package app.navigation.actions;

import androidx.compose.animation.AnimatedContentScope;
import androidx.navigation.NavBackStackEntry;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.brinonia.clickpro.ui.navigation.NavGraphKt;

import kotlin.jvm.functions.Function4;

public final class NavGraphComposableAction implements Function4 {
    /**
     * Fixed at construction; it only selects the screen, not how the arguments are handled.
     */
    public final int kind;
    public final NavHostController navController;

    public NavGraphComposableAction(NavHostController navController, int i) {
        this.kind = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        AnimatedContentScope scope = (AnimatedContentScope) obj;
        NavBackStackEntry entry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        // The Compose change mask, forwarded unchanged to the chosen screen.
        int changed = (Integer) obj4;
        switch (kind) {
            case 0:
                // Returns the screen function's result directly.
                return NavGraphKt.positionScreen(this.navController, scope, entry, composer, changed);
            case 1:
                return NavGraphKt.vipScreen(this.navController, scope, entry, composer, changed);
            case 2:
                return NavGraphKt.promotionScreen(this.navController, scope, entry, composer, changed);
            case 3:
                return NavGraphKt.variableManageScreen(this.navController, scope, entry, composer, changed);
            case 4:
                return NavGraphKt.conditionScreen(this.navController, scope, entry, composer, changed);
            case 5:
                return NavGraphKt.scriptImportExportScreen(this.navController, scope, entry, composer, changed);
            case 6:
                return NavGraphKt.backupRestoreScreen(this.navController, scope, entry, composer, changed);
            case 7:
                return NavGraphKt.runLogScreen(this.navController, scope, entry, composer, changed);
            case 8:
                return NavGraphKt.uploadScriptScreen(this.navController, scope, entry, composer, changed);
            case 9:
                return NavGraphKt.addActionScreen(this.navController, scope, entry, composer, changed);
            // Kinds above 9 or below 0 land here.
            default:
                return NavGraphKt.playSettingsScreen(this.navController, scope, entry, composer, changed);
        }
    }
}
