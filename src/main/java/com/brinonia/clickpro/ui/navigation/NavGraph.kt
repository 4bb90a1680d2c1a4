/*
 * Builds the app's navigation host: one controller, a shared integer counter that screens read as
 * a refresh key, and three effects that push a start route, bump the counter whenever "index"
 * becomes current, and send the user to "login" when the token checker emits. Each destination
 * body below gets the controller, and some also the counter, and hands its screen callbacks built
 * from the action classes and cast to plain function types. Route arguments come from the back
 * stack entry's Bundle. A missing required scriptId makes the body return Unit, so nothing is
 * drawn for that entry.
 */
package com.brinonia.clickpro.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.actions.CounterAction
import app.navigation.actions.CounterNavigateAction
import app.navigation.actions.NavBackAction
import app.navigation.actions.NavigateToRouteAction
import app.navigation.actions.RouteNavigationCoroutine
import app.ui.nav.CallbackDispatcher
import com.brinonia.clickpro.data.TokenErrorChecker
import com.brinonia.clickpro.ui.screens.AddActionScreen
import com.brinonia.clickpro.ui.screens.BackupRestoreScreen
import com.brinonia.clickpro.ui.screens.ConditionScreen
import com.brinonia.clickpro.ui.screens.IndexScreen
import com.brinonia.clickpro.ui.screens.LoginScreen
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreen
import com.brinonia.clickpro.ui.screens.PlaySettingsScreen
import com.brinonia.clickpro.ui.screens.PositionScreen
import com.brinonia.clickpro.ui.screens.PromotionScreen
import com.brinonia.clickpro.ui.screens.RunLogScreen
import com.brinonia.clickpro.ui.screens.ScheduledTaskEditScreen
import com.brinonia.clickpro.ui.screens.ScheduledTasksScreen
import com.brinonia.clickpro.ui.screens.ScriptEditorScreen
import com.brinonia.clickpro.ui.screens.ScriptImportExportScreen
import com.brinonia.clickpro.ui.screens.UploadScriptScreen
import com.brinonia.clickpro.ui.screens.VariableManageScreen
import com.brinonia.clickpro.ui.screens.VipScreen
import kotlinx.coroutines.CoroutineScope

@Composable
fun AppNavGraph(startDestination: String? = null) {
    // rememberNavController keeps the same controller across recompositions, so the effects and
    // the NavHost all work on one back stack and a navigate from a collector changes what the host
    // shows.
    val navController = rememberNavController()
    // Counter bumped whenever screens showing lists need to reload
    val callBack = remember { mutableIntStateOf(0) }
    // Keyed on startDestination, so this runs again if the route changes. It pushes the route
    // over "index" only for a non-blank route other than "index", so Back still lands on "index".
    LaunchedEffect(startDestination, block = RouteNavigationCoroutine(startDestination, navController, null) as suspend CoroutineScope.() -> Unit)
    // Keyed on Unit, this collector starts once and keeps running until AppNavGraph leaves
    // composition, when its coroutine is cancelled.
    LaunchedEffect(Unit) {
        navController.currentBackStackEntryFlow.collect { entry ->
            if (entry.destination.route == "index") {
                // Example: the app opens on "index", so the counter goes from 0 to 1. The user
                // opens the script editor and comes back, "index" is current again and the counter
                // reaches 2. IndexScreen then recomposes with the new refreshKey.
                callBack.intValue++
            }
        }
    }
    // A token the server refused has cleared the login (ApiClient.AuthInterceptor); the user is
    // sent to sign in again.
    LaunchedEffect(Unit) {
        // Each emission pushes a fresh "login" entry on top of the current stack without popping
        // anything, so Back from login returns to the screen the user was on.
        TokenErrorChecker.throttle.collect { navController.navigate("login") }
    }
    // "index" is the root entry; the collector above and the deep-link push both rely on it being
    // at the bottom of the stack. The routes are registered by CallbackDispatcher kind 6.
    NavHost(
        navController = navController,
        startDestination = "index"
    ) {
        // Invoked with the NavGraphBuilder as receiver, so the dispatcher registers the routes
        // with the controller and the counter in hand.
        CallbackDispatcher(6, navController, callBack).invoke(this)
    }

}

// The destinations' bodies, composed by NavGraphComposable (with the counter) and
// NavGraphComposableAction (controller only).

@Composable
fun indexScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    IndexScreen(
        onNavigateTo = NavigateToRouteAction(navController, 0) as (String) -> Unit,
        refreshKey = callBack.intValue
    )

/**
 * Returns whatever the screen composable yields, or Unit when the route carries no scriptId.
 */
@Composable
fun scriptEditorScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // getString yields null both when the entry has no Bundle and when the key is absent. Either
    // way the body stops here before ScriptEditorScreen.
    val scriptId = entry.arguments?.getString("scriptId") ?: return Unit

    // Unlike most screens here, the back callback is a CounterNavigateAction, so it is built from
    // the counter as well as the controller.
    return ScriptEditorScreen(
        scriptId = scriptId,
        onNavigateTo = NavigateToRouteAction(navController, 1) as (String) -> Unit,
        onBack = CounterNavigateAction(navController, callBack, 0) as () -> Unit
    )
}

@Composable
fun addActionScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // Same bail-out as the script editor: without a scriptId no AddActionScreen is composed.
    val scriptId = entry.arguments?.getString("scriptId") ?: return Unit
    // When the query is absent, actionId takes its default "", so the screen always gets a
    // non-null string.
    val actionId = entry.arguments?.getString("actionId") ?: ""

    return AddActionScreen(
        scriptId = scriptId,
        actionId = actionId,
        onNavigateBack = NavBackAction(navController, 0) as () -> Unit,
        onNavigateToWebView = NavigateToRouteAction(navController, 2) as (String) -> Unit
    )
}

@Composable
fun playSettingsScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    PlaySettingsScreen(onBack = NavBackAction(navController, 1) as () -> Unit)

/**
 * refreshKey reads callBack.intValue, so this list recomposes whenever any holder of the counter
 * changes it, including the index collector. A taskId of "42" builds the route
 * "scheduled_task_edit?taskId=42".
 */
@Composable
fun scheduledTasksScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    ScheduledTasksScreen(
        onNavigateToTaskEdit = { taskId ->
            navController.navigate("scheduled_task_edit?taskId=$taskId")
        },
        onNavigateBack = NavBackAction(navController, 2) as () -> Unit,
        refreshKey = callBack.intValue
    )

@Composable
fun scheduledTaskEditScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // An absent taskId, or a missing Bundle, gives the empty string, so the screen never receives
    // null.
    val taskId = entry.arguments?.getString("taskId") ?: ""

    // The counter goes to the done callback, so finishing an edit can change the refreshKey that
    // the task list reads.
    return ScheduledTaskEditScreen(taskId, CounterNavigateAction(navController, callBack, 1) as () -> Unit)
}

/**
 * Bundle.getBoolean already returns false for a missing key, so the elvis default only applies
 * when the entry has no arguments Bundle at all.
 */
@Composable
fun positionScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // 获取返回模式参数，如果未传则默认为 false (点选位置)
    val isReturnMode = entry.arguments?.getBoolean("returnMode") ?: false

    return PositionScreen(
        picking = isReturnMode,
        onBack = NavBackAction(navController, 3) as () -> Unit
    )
}

/**
 * onLogout is built from the counter alone, with no controller, while the other two callbacks get
 * only the controller.
 */
@Composable
fun moreFunctionsScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    MoreFunctionsScreen(
        onNavigate = NavigateToRouteAction(navController, 3) as (String) -> Unit,
        onBack = NavBackAction(navController, 4) as () -> Unit,
        onLogout = CounterAction(callBack, 0) as () -> Unit
    )

@Composable
fun vipScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    VipScreen(
        onBack = NavBackAction(navController, 5) as () -> Unit,
        onNavigate = NavigateToRouteAction(navController, 4) as (String) -> Unit
    )

@Composable
fun promotionScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    PromotionScreen(
        onBack = NavBackAction(navController, 6) as () -> Unit,
        onNavigate = NavigateToRouteAction(navController, 5) as (String) -> Unit
    )

/**
 * This destination is also reached from the token collector above. The success callback is built
 * from the counter and the controller, so a login can change the refreshKey that list screens
 * read.
 */
@Composable
fun loginScreen(navController: NavHostController, callBack: MutableIntState, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    LoginScreen(
        onBack = NavBackAction(navController, 7) as () -> Unit,
        onLoginSuccess = CounterNavigateAction(navController, callBack, 2) as () -> Unit
    )

@Composable
fun variableManageScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    VariableManageScreen(onBack = NavBackAction(navController, 8) as () -> Unit)

@Composable
fun conditionScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    ConditionScreen(onBack = NavBackAction(navController, 9) as () -> Unit)

@Composable
fun scriptImportExportScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    ScriptImportExportScreen(onNavigateBack = NavBackAction(navController, 10) as () -> Unit)

@Composable
fun backupRestoreScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    BackupRestoreScreen(onBack = NavBackAction(navController, 11) as () -> Unit)

@Composable
fun runLogScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any =
    RunLogScreen(onBack = NavBackAction(navController, 12) as () -> Unit)

/**
 * Each NavBackAction and NavigateToRouteAction call site in these bodies passes its own index: 0
 * to 13 and 0 to 6.
 */
@Composable
fun uploadScriptScreen(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry): Any {
    // Same bail-out as the other scriptId routes: without the argument, UploadScriptScreen is
    // never composed.
    val scriptId = entry.arguments?.getString("scriptId") ?: return Unit

    return UploadScriptScreen(
        scriptId = scriptId,
        onNavigate = NavigateToRouteAction(navController, 6) as (String) -> Unit,
        onBack = NavBackAction(navController, 13) as () -> Unit
    )
}
