package com.brinonia.clickpro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.callbacks.LoadScheduledTaskCoroutine
import app.ui.callbacks.SaveScheduledTaskAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.ScheduledTaskStorage
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import theme.OxTheme

@Composable
fun ScheduledTaskEditScreen(taskId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    strings()
    val s: SubPageStrings = subStrings()
    val taskStorage = remember { ScheduledTaskStorage.getInstance(context) }
    val scriptStorage = remember { ScriptStorage.getInstance(context) }
    val scripts = remember { mutableStateListOf<ScriptItem>() }
    val loadedState = remember { mutableStateOf(false) }
    val loaded by loadedState
    val selectedIndexState = remember { mutableIntStateOf(0) }
    var selectedScriptIndex by selectedIndexState
    // A new task starts at 08:00, repeating daily and enabled. Edit mode overwrites these once the
    // stored task is found.
    val hourState = remember { mutableIntStateOf(8) }
    var hour by hourState
    val minuteState = remember { mutableIntStateOf(0) }
    var minute by minuteState
    val repeatDailyState = remember { mutableStateOf(true) }
    var repeatDaily by repeatDailyState
    val enabledState = remember { mutableStateOf(true) }
    var enabled by enabledState
    // An empty taskId means this screen creates a new task; any other value edits the stored task
    // with that id.
    val isEdit = taskId.isNotEmpty()

    // Until the scripts are loaded the loading text shows rather than the "create a script first"
    // message.
    LaunchedEffect(
        taskId,
        block = LoadScheduledTaskCoroutine(
            scripts, scriptStorage, isEdit, taskStorage, taskId, loadedState, selectedIndexState,
            hourState, minuteState, repeatDailyState, enabledState, null
        ) as suspend CoroutineScope.() -> Unit
    )

    Column(modifier = Modifier.fillMaxSize().background(OxTheme.background), verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier.fillMaxWidth().height(56.dp).background(OxTheme.surface).padding(start = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(40.dp).clickable { onBack() }, contentAlignment = Alignment.Center) {
                LucideIcon("arrow-left", 22.dp, OxTheme.textPrimary)
            }
            Text(if (isEdit) s.editScheduleTask else s.newScheduleTask, color = OxTheme.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, modifier = Modifier.weight(1f))
            Text(s.save, color = OxTheme.accent, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                // With no scripts, save does nothing and the screen stays open. Saving replaces the
                // task's old alarm and re-arms every enabled task.
                modifier = Modifier.padding(end = 16.dp).clickable {
                    SaveScheduledTaskAction(
                        scripts, isEdit, taskStorage, taskId, context, onBack, selectedIndexState,
                        hourState, minuteState, repeatDailyState, enabledState
                    ).invoke()
                })
        }

        if (!loaded) {
            Column(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(s.loading, color = OxTheme.textHint, fontSize = 15.sp)
            }
        } else if (scripts.isEmpty()) {
            Column(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(s.createScriptFirst, color = OxTheme.textHint, fontSize = 15.sp)
            }
        } else {
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                Text(s.selectScript, color = OxTheme.textSecondary, fontSize = 14.sp)
                // Inside this loop `s` is the ScriptItem, which shadows the strings object, so
                // `s.name` below is the script's name.
                scripts.forEachIndexed { index, s ->
                    Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(12.dp)).background(if (selectedScriptIndex == index) OxTheme.accentSurface else OxTheme.surface).clickable { selectedScriptIndex = index }.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(s.name, color = if (selectedScriptIndex == index) OxTheme.accent else OxTheme.textPrimary, fontSize = 15.sp, modifier = Modifier.weight(1f))
                        if (selectedScriptIndex == index) LucideIcon("zap", 18.dp, OxTheme.accent)
                    }
                }

                Text(s.execTime, color = OxTheme.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(top = 20.dp))
                Row(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // The bounds follow the 24-hour clock: hours run 0–23 and minutes run 0–59.
                    TimeStepper(label = s.hourLabel, value = hour, max = 23, onChange = { hour = it })
                    Text(":", color = OxTheme.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 12.dp))
                    TimeStepper(label = s.minuteLabel, value = minute, max = 59, onChange = { minute = it })
                }

                invokeToggleRow(label = s.repeatDailyToggle, desc = s.repeatDailyDesc, checked = repeatDaily, onChange = { repeatDaily = it })
                invokeToggleRow(label = s.enableTask, desc = s.enableTaskDesc, checked = enabled, onChange = { enabled = it })
            }
        }
    }
}

@JvmName("invokeTimeStepper")
@Composable
fun TimeStepper(label: String, value: Int, max: Int, onChange: (Int) -> Unit) {
    Column(modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(OxTheme.surface).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = OxTheme.textSecondary, fontSize = 12.sp)
        Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Stepping stops at the ends instead of wrapping. At 0 the minus does nothing, and at
            // max (e.g. hour 23) the plus does nothing.
            Text("\u2212", color = OxTheme.accent, fontSize = 22.sp, textAlign = TextAlign.Center, modifier = Modifier.size(40.dp).clickable { if (value > 0) onChange(value - 1) })
            // Two-digit zero padding, so 7 shows as "07".
            Text("%02d".format(value), color = OxTheme.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 8.dp))
            Text("+", color = OxTheme.accent, fontSize = 22.sp, textAlign = TextAlign.Center, modifier = Modifier.size(40.dp).clickable { if (value < max) onChange(value + 1) })
        }
    }
}

@Composable
fun invokeToggleRow(label: String, desc: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The top gap depends on the label text. Only a label equal to this exact literal gets 8.dp;
    // every other label gets 16.dp.
    Row(modifier = Modifier.fillMaxWidth().padding(top = if (label == "启用任务") 8.dp else 16.dp).clip(RoundedCornerShape(12.dp)).background(OxTheme.surface).padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = OxTheme.textPrimary, fontSize = 15.sp)
            Text(desc, color = OxTheme.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
        }
        Switch(checked = checked, onCheckedChange = onChange, colors = SwitchDefaults.colors(checkedTrackColor = OxTheme.accent))
    }
}
