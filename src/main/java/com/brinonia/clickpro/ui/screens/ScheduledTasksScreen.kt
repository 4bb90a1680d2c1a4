package com.brinonia.clickpro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.actions.ArgumentConfigurator
import app.overlay.TaskScheduler
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ScheduledTask
import com.brinonia.clickpro.data.ScheduledTaskStorage
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.CardBackground
import theme.Primary
import theme.ScreenBackground
import theme.TextHint
import theme.TextPrimary
import theme.TextSecondary

/**
 * The daily timed runs: tap one to edit it, switch it on or off, delete it, or add a new one (an
 * empty task id). The list reloads whenever [refreshKey] changes, e.g. after an edit.
 */
@Composable
fun ScheduledTasksScreen(onNavigateToTaskEdit: (String) -> Unit, onNavigateBack: () -> Unit, refreshKey: Int = 0) {
    val context = LocalContext.current
    val strings = strings()
    val s = subStrings()
    val storage = remember { ScheduledTaskStorage.getInstance(context) }
    val tasks = remember { mutableStateListOf<ScheduledTask>() }
    val reload = {
        tasks.clear()
        tasks.addAll(storage.getTasks())
    }
    LaunchedEffect(refreshKey) { reload() }

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        SubPageHeader(
            title = strings.scheduledTasks,
            onBack = onNavigateBack,
            action = {
                Box(
                    modifier = Modifier.size(40.dp).clickable { onNavigateToTaskEdit("") },
                    contentAlignment = Alignment.Center
                ) {
                    LucideIcon("plus", 22.dp, Primary)
                }
            }
        )
        if (tasks.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().clickable { onNavigateToTaskEdit("") },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(s.noScheduledTasks, color = TextSecondary, fontSize = 15.sp)
                Text(s.scheduledHint, color = TextHint, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
                Text(s.addScheduleTask, color = Primary, fontSize = 14.sp, modifier = Modifier.padding(top = 16.dp))
            }
        } else {
            LazyColumn(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(tasks, key = ArgumentConfigurator(9) as (ScheduledTask) -> Any) { task ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(CardBackground)
                            .clickable { onNavigateToTaskEdit(task.id) }
                            .padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(ScriptUtils.formatTime(task.hour, task.minute), color = TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                            Text(
                                task.scriptName + " · " + ScriptUtils.describeWeekdays(task.repeatDaily, task.weekdays),
                                color = TextSecondary,
                                fontSize = 12.sp
                            )
                        }
                        Switch(
                            checked = task.enabled,
                            onCheckedChange = { on ->
                                // A switched-off task loses its alarm; rescheduling arms the
                                // enabled ones again.
                                if (!on) TaskScheduler.cancelAlarm(context, task.reminderId)
                                storage.saveTask(task.copy(enabled = on))
                                TaskScheduler.rescheduleAll(context)
                                reload()
                            }
                        )
                        Box(
                            modifier = Modifier.size(40.dp).clickable {
                                TaskScheduler.cancelAlarm(context, task.reminderId)
                                storage.deleteTask(task.id)
                                reload()
                            },
                            contentAlignment = Alignment.Center
                        ) {
                            LucideIcon("trash-2", 18.dp, TextHint)
                        }
                    }
                }
            }
        }
    }
}
