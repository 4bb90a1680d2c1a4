package com.brinonia.clickpro.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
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

@Composable
fun AppNavGraph(initialProjectId: String? = null) {
    val navController = rememberNavController()
    // Counter bumped whenever screens showing lists need to reload
    val callBack = remember { mutableIntStateOf(0) }
    // Keyed on initialProjectId, so this runs again if the id changes. It pushes the task list
    // over "index" only for a non-empty id, so Back still lands on "index".
    LaunchedEffect(initialProjectId) {
        if (!initialProjectId.isNullOrEmpty()) {
            navController.navigate("scheduled_tasks")
        }
    }
    // Every time "index" becomes the current entry, whether at start-up or after a pop back to it,
    // the counter is bumped so IndexScreen reloads its lists. The first emission takes it from 0
    // to 1.
    LaunchedEffect(Unit) {
        navController.currentBackStackEntryFlow.collect { entry ->
            if (entry.destination.route == "index") {
                callBack.intValue++
            }
        }
    }
    // "index" is the root entry; the collector above and the deep-link push both rely on it being
    // at the bottom of the stack.
    NavHost(
        navController = navController,
        startDestination = "index"
    ) {
        composable("index") {
            IndexScreen(
                onNavigateTo = { route ->
                    navController.navigate(route)
                },
                onAutoScreen = callBack.intValue
            )
        }
        composable(
            "script_editor/{scriptId}",
            arguments = listOf(navArgument("scriptId") {
                type = NavType.StringType
            })
        ) { entry ->
            val scriptId = entry.arguments?.getString("scriptId") ?: return@composable

            ScriptEditorScreen(
                scriptId = scriptId,
                onNavigateTo = { route ->
                    navController.navigate(route)
                }, onBack = {
                    callBack.intValue++
                    navController.popBackStack()
                }
            )
        }
        composable(
            "add_action/{scriptId}?actionId={actionId}",
            arguments = listOf(
                navArgument("scriptId") {
                    type = NavType.StringType
                },
                navArgument("actionId") {
                    nullable = true
                    type = NavType.StringType
                }
            )
        ) { entry ->
            val scriptId = entry.arguments?.getString("scriptId") ?: return@composable
            // When the query is absent, actionId is null and is passed on as "", so the screen
            // always gets a non-null string.
            val actionId = entry.arguments?.getString("actionId") ?: ""

            AddActionScreen(
                scriptId = scriptId,
                actionId = actionId,
                onNavigateBack = {
                    navController.popBackStack()
                },
                onNavigateToWebView = { route ->
                    navController.navigate(route)
                }
            )
        }
        composable("play_settings") {
            PlaySettingsScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
        // refreshKey shares the counter with IndexScreen, so any bump (login, permission change,
        // edit) reloads this list too.
        composable("scheduled_tasks") {
            ScheduledTasksScreen(
                onNavigateToTaskEdit = { taskId ->
                    navController.navigate("scheduled_task_edit?taskId=$taskId")
                },
                onNavigateBack = {
                    navController.popBackStack()
                },
                refreshKey = callBack.intValue
            )
        }
        composable(
            "scheduled_task_edit?taskId={taskId}",
            arguments = listOf(navArgument("taskId") {
                nullable = true
                type = NavType.StringType
            })
        ) { entry ->
            val taskId = entry.arguments?.getString("taskId") ?: ""

            ScheduledTaskEditScreen(
                taskId,
                {
                    // Bumped before popping so the task list underneath sees a new refreshKey when
                    // it recomposes.
                    callBack.intValue++
                    navController.popBackStack()
                }
            )
        }
        composable(
            "position?returnMode={returnMode}",
            arguments = listOf(navArgument("returnMode") {
                type = NavType.BoolType
                // With this default, a plain "position" route also matches and reads as false, so
                // the fallback below never applies.
                defaultValue = false
            })
        ) { entry ->
            // 获取返回模式参数，如果未传则默认为 false (点选位置)
            val isReturnMode = entry.arguments?.getBoolean("returnMode") ?: false

            PositionScreen(
                isReturnMode = isReturnMode,
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
        composable("more_functions") {
            MoreFunctionsScreen(
                onNavigateToAutoScreen = { route ->
                    navController.navigate(route)
                },
                onBack = {
                    navController.popBackStack()
                },
                onPermissionChanged = {
                    callBack.intValue++
                }
            )
        }
        composable("vip") {
            VipScreen(
                onNavigateBack = {
                    navController.popBackStack()
                },
                onNavigateToTaskList = {
                    navController.navigate("scheduled_tasks")
                }
            )
        }
        composable("promotion") {
            PromotionScreen(
                onBack = {
                    navController.popBackStack()
                },
                onClickMainText = { route ->
                    navController.navigate(route)
                }
            )
        }
        composable("login") {
            LoginScreen(
                onNavigateBack = {
                    navController.popBackStack()
                },
                onLoginSuccess = {
                    callBack.intValue++
                    navController.navigate("index")
                }
            )
        }
        composable("variable_manage") {
            VariableManageScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
        composable("condition") {
            ConditionScreen(onNavigateBack = {
                navController.popBackStack()
            })
        }
        composable("script_import_export") {
            ScriptImportExportScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
        composable("backup_restore") {
            BackupRestoreScreen(onNavigateBack = {
                navController.popBackStack()
            })
        }
        composable("run_log") {
            RunLogScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
        composable(
            "upload_script/{scriptId}",
            arguments = listOf(navArgument("scriptId") {
                type = NavType.StringType
            })
        ) { entry ->
            val scriptId = entry.arguments?.getString("scriptId") ?: return@composable

            UploadScriptScreen(
                scriptId = scriptId,
                onNavigateToWebView = { route ->
                    navController.navigate(route)
                },
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
    }

}
