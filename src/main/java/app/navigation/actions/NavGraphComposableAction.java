package app.navigation.actions;

import androidx.compose.animation.k_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.navigation.A_2;

import com.brinonia.clickpro.ui.navigation.NavGraphKt;

import kotlin.jvm.functions.Function4;

/**
 * Kind picks which NavGraphKt screen is composed with the shared controller and counter: 0 index,
 * 1 moreFunctions, 2 login, 3 scriptEditor, 4 scheduledTasks, any other value scheduledTaskEdit.
 */
public final class NavGraphComposableAction implements Function4 {
    public final int kind;
    public final A_2 navController;

    public final MutableIntState counter;

    public NavGraphComposableAction(A_2 navController, MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.navController = navController;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                k_2 scope = (k_2) obj;
                // Both packages define a k_2. The import binds the simple name to the animation
                // one, so the navigation type must be written in full.
                androidx.navigation.k_2 entry = (androidx.navigation.k_2) obj2;
                Composer composer = (Composer) obj3;
                int changed = (Integer) obj4;
                return NavGraphKt.indexScreen(this.navController, this.counter, scope, entry, composer, changed);
            case 1:
                k_2 scope2 = (k_2) obj;
                androidx.navigation.k_2 entry2 = (androidx.navigation.k_2) obj2;
                Composer composer2 = (Composer) obj3;
                int changed2 = (Integer) obj4;
                return NavGraphKt.moreFunctionsScreen(this.navController, this.counter, scope2, entry2, composer2, changed2);
            case 2:
                k_2 scope3 = (k_2) obj;
                androidx.navigation.k_2 entry3 = (androidx.navigation.k_2) obj2;
                Composer composer3 = (Composer) obj3;
                int changed3 = (Integer) obj4;
                return NavGraphKt.loginScreen(this.navController, this.counter, scope3, entry3, composer3, changed3);
            case 3:
                k_2 scope4 = (k_2) obj;
                androidx.navigation.k_2 entry4 = (androidx.navigation.k_2) obj2;
                Composer composer4 = (Composer) obj3;
                int changed4 = (Integer) obj4;
                return NavGraphKt.scriptEditorScreen(this.navController, this.counter, scope4, entry4, composer4, changed4);
            case 4:
                k_2 scope5 = (k_2) obj;
                androidx.navigation.k_2 entry5 = (androidx.navigation.k_2) obj2;
                Composer composer5 = (Composer) obj3;
                int changed5 = (Integer) obj4;
                return NavGraphKt.scheduledTasksScreen(this.navController, this.counter, scope5, entry5, composer5, changed5);
            default:
                k_2 scope6 = (k_2) obj;
                androidx.navigation.k_2 entry6 = (androidx.navigation.k_2) obj2;
                Composer composer6 = (Composer) obj3;
                int changed6 = (Integer) obj4;
                return NavGraphKt.scheduledTaskEditScreen(this.navController, this.counter, scope6, entry6, composer6, changed6);
        }
    }
}
