/*
 * Acts as a single function object whose effect is chosen by `kind`. `first` and `second` are
 * captured values that each branch casts to the type it needs, and `value` is the call argument.
 * The branches remove a handler callback, rewrite one action's text or image, record a layout
 * size, observe resumes, unlock a mutex, register the navigation routes, or launch a message task.
 * If `kind` does not match the types actually passed, the casts throw ClassCastException.
 */
package app.ui.nav

import android.os.Handler
import app.core.NavGraphDestinations
import app.editor.ComposeScope
import app.navigation.actions.ArgumentConfigurator
import app.navigation.actions.NavGraphComposable
import app.navigation.actions.NavGraphComposableAction
import app.ui.callbacks.MessageListTask
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.brinonia.clickpro.common.ScriptAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.io.File

/** 合并的回调：由 [kind] 选择执行哪一个。 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    /**
     * Any `kind` outside 0 to 6, such as 7 or -1, falls through to the `else` branch and launches
     * the message task.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Removes the pending runnable `second` from handler `first`. `value` is ignored here.
        0 -> {
            (first as Handler).removeCallbacks(second as Runnable)
            Unit
        }
        // This returns a new list, and the input is not changed. Only actions whose id equals
        // first are copied. A blank second is stored as null, which clears the prompt text.
        1 -> {
            val actions = value as List<ScriptAction>
            // Every action that shares the id is rewritten, not only the first match.
            actions.map { action ->
                if (action.id != first as String) action else action.copy(text = (second as String).ifBlank { null })
            }
        }
        // Only the file name is kept, not its path, so readers must resolve it against the image
        // directory themselves.
        2 -> {
            val actions = value as List<ScriptAction>
            // For example, a file at /x/images/shot.png is stored as shot.png.
            actions.map { action ->
                if (action.id != first as String) action else action.copy(imageRef = (second as File).name)
            }
        }
        3 -> {
            // `size` is the laid-out pixel size as integers. Width and height are converted to
            // Float and written into two separate states.
            val metrics = value as LayoutCoordinates
            (first as MutableFloatState).floatValue = metrics.size.width.toFloat()
            (second as MutableFloatState).floatValue = metrics.size.height.toFloat()
            Unit
        }
        4 -> {
            // `second` runs on every ON_RESUME, not only the first one, and every other lifecycle
            // event is ignored.
            val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) (second as () -> Unit)() }
            (first as LifecycleOwner).lifecycle.addObserver(observer)
            // The observer is already attached at this point. The returned `ComposeScope` holds
            // that same owner and observer.
            ComposeScope(0, first as LifecycleOwner, observer)
        }
        // Releases `first` with no owner token. Mutex.unlock throws IllegalStateException if the
        // mutex is not currently locked.
        5 -> {
            (first as Mutex).unlock(null)
            Unit
        }
        // Registers every route on the `NavGraphBuilder` passed as `value`. Routes built with
        // `NavGraphComposable` also receive the MutableIntState, while routes built with
        // `NavGraphComposableAction` get only the controller.
        6 -> {
            val navController = first as NavHostController
            val onNavigateToVipSubscription = second as MutableIntState
            NavGraphDestinations.addComposable(value as NavGraphBuilder, "index", null, composableLambdaInstance(1562470710, true, NavGraphComposable(navController, onNavigateToVipSubscription, 0)), 126)
            // `{scriptId}` is a required path segment typed as String, so this route only matches
            // something like script_editor/abc.
            NavGraphDestinations.addComposable(value, "script_editor/{scriptId}", listOf(navArgument("scriptId") { type = NavType.StringType }), composableLambdaInstance(-1038100833, true, NavGraphComposable(navController, onNavigateToVipSubscription, 3)), 124)
            // `actionId` sits in the query part. Its type and default come from
            // `ArgumentConfigurator(0)`, unlike the inline-typed `scriptId`.
            NavGraphDestinations.addComposable(value, "add_action/{scriptId}?actionId={actionId}", listOf(navArgument("scriptId") { type = NavType.StringType }, navArgument("actionId", ArgumentConfigurator(0) as NavArgumentBuilder.() -> Unit)), composableLambdaInstance(-868957058, true, NavGraphComposableAction(navController, 9)), 124)
            NavGraphDestinations.addComposable(value, "global_play_settings", null, composableLambdaInstance(-699813283, true, NavGraphComposableAction(navController, 10)), 126)
            NavGraphDestinations.addComposable(value, "scheduled_tasks", null, composableLambdaInstance(-530669508, true, NavGraphComposable(navController, onNavigateToVipSubscription, 4)), 126)
            // `taskId` is configured by `ArgumentConfigurator(1)`.
            NavGraphDestinations.addComposable(value, "scheduled_task_edit?taskId={taskId}", listOf(navArgument("taskId", ArgumentConfigurator(1) as NavArgumentBuilder.() -> Unit)), composableLambdaInstance(-361525733, true, NavGraphComposable(navController, onNavigateToVipSubscription, 5)), 124)
            // Because the default is false, navigating to a plain "position" route yields
            // returnMode false.
            NavGraphDestinations.addComposable(value, "position?returnMode={returnMode}", listOf(navArgument("returnMode") { type = NavType.BoolType; defaultValue = false }), composableLambdaInstance(-192381958, true, NavGraphComposableAction(navController, 0)), 124)
            NavGraphDestinations.addComposable(value, "more_functions", null, composableLambdaInstance(-23238183, true, NavGraphComposable(navController, onNavigateToVipSubscription, 1)), 126)
            NavGraphDestinations.addComposable(value, "vip", null, composableLambdaInstance(145905592, true, NavGraphComposableAction(navController, 1)), 126)
            NavGraphDestinations.addComposable(value, "promotion", null, composableLambdaInstance(315049367, true, NavGraphComposableAction(navController, 2)), 126)
            NavGraphDestinations.addComposable(value, "login", null, composableLambdaInstance(-1726139255, true, NavGraphComposable(navController, onNavigateToVipSubscription, 2)), 126)
            NavGraphDestinations.addComposable(value, "variable_manage", null, composableLambdaInstance(-1556995480, true, NavGraphComposableAction(navController, 3)), 126)
            NavGraphDestinations.addComposable(value, "condition_rules", null, composableLambdaInstance(-1387851705, true, NavGraphComposableAction(navController, 4)), 126)
            NavGraphDestinations.addComposable(value, "script_import_export", null, composableLambdaInstance(-1218707930, true, NavGraphComposableAction(navController, 5)), 126)
            NavGraphDestinations.addComposable(value, "backup_restore", null, composableLambdaInstance(-1049564155, true, NavGraphComposableAction(navController, 6)), 126)
            NavGraphDestinations.addComposable(value, "run_logs", null, composableLambdaInstance(-880420380, true, NavGraphComposableAction(navController, 7)), 126)
            NavGraphDestinations.addComposable(value, "upload_script/{scriptId}", listOf(navArgument("scriptId") { type = NavType.StringType }), composableLambdaInstance(-711276605, true, NavGraphComposableAction(navController, 8)), 124)
            Unit
        }
        else -> {
            (first as CoroutineScope).launch(Dispatchers.Main, block = MessageListTask(value as String, second as SnapshotStateList<*>, null) as suspend CoroutineScope.() -> Unit)
            // The task is launched in scope `first` on the main dispatcher with `value` as a
            // String and `second` as the list. This branch returns Unit at once without waiting
            // for the task.
            Unit
        }
    }

}
