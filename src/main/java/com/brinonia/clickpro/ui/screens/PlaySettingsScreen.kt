/*
 * Shows a form for the global play settings and hands the edited values to a save action. Each
 * field lives in its own remembered Compose state, created with a default value. A LaunchedEffect
 * then overwrites those defaults once with what ScriptSettingsRepository returns. The card helpers
 * below receive the state holders themselves, not plain values, so they read and write the same
 * state the screen owns. The save button passes all of these holders, both repositories and the
 * context to SmartAssistantLambda and runs it. This screen never writes the settings directly.
 */
package com.brinonia.clickpro.ui.screens

import android.widget.Toast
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.overlay.TaskScheduler
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.components.IntervalInputRow
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.ButtonColors
import app.script.ScriptUtils
import app.editor.IntervalInputState
import app.ui.callbacks.FloatStateSetter
import app.ui.callbacks.IncrementLambda
import app.ui.callbacks.SmartAssistantLambda
import com.brinonia.clickpro.ui.localization.SubPageStrings

/**
 * 执行设置页：循环次数、动作间隔、运行间隔、执行速度、随机延迟、定时执行，底部按钮保存。
 */
@Composable
fun PlaySettingsScreen(onBack: () -> Unit) {
    // The context is used to get both repository singletons and is passed on to the save action.
    val context = androidx.compose.ui.platform.LocalContext.current
    val strings = strings()
    val ss = subStrings()
    // remember keeps the first repository reference across recompositions, so getInstance is
    // called only once per composition of this screen.
    val settingsRepo = remember { ScriptSettingsRepository.getInstance(context) }
    val scriptRepo = remember { ScriptStorage.getInstance(context) }

    // 各字段本地状态，进入页面后再载入已保存的值。
    var loaded by remember { mutableStateOf(false) }
    // Each field has two parts: a state holder that is passed to helpers and to the save action,
    // and a delegated var over that holder for local reads and writes. Both parts point at the
    // same value, so a write through either one is seen everywhere.
    val loopCountState = remember { mutableIntStateOf(1) }
    var loopCount by loopCountState
    val execSpeedState = remember { mutableFloatStateOf(1.0f) }
    var execSpeed by execSpeedState
    val randomDelayState = remember { mutableStateOf(false) }
    var randomDelay by randomDelayState
    val maxRandomDelayState = remember { mutableFloatStateOf(50f) }
    var maxRandomDelay by maxRandomDelayState
    val infiniteLoopState = remember { mutableStateOf(false) }
    var infiniteLoop by infiniteLoopState
    // The 500 and 1000 passed here only show until the LaunchedEffect assigns ms from the saved
    // settings.
    val actionIntervalInput = com.brinonia.clickpro.ui.components.rememberIntervalInputState(500)
    val runIntervalInput = com.brinonia.clickpro.ui.components.rememberIntervalInputState(1000)
    // 定时执行：开关 / 每日时 / 分 / 是否重复（默认 8:00、重复）。
    val scheduleOnState = remember { mutableStateOf(false) }
    var scheduleOn by scheduleOnState
    // The hour and minute only change through the steppers below, which cap them at 23 and 59.
    val scheduleHourState = remember { mutableIntStateOf(8) }
    var scheduleHour by scheduleHourState
    val scheduleMinuteState = remember { mutableIntStateOf(0) }
    var scheduleMinute by scheduleMinuteState
    val scheduleRepeatState = remember { mutableStateOf(true) }
    var scheduleRepeat by scheduleRepeatState

    // 载入已保存的设置（未设则保持默认）。
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once when the screen enters composition and not on later
        // recompositions. Each assignment below writes to a state holder, so the form recomposes
        // with the saved values.
        val s = settingsRepo.loadGlobalSettings()
        // A loop count of 0 is stored for an endless loop; the counter then keeps its default 1.
        infiniteLoop = s.loopCount <= 0
        // For example, a stored 0 gives infiniteLoop = true with the counter at 1, and a stored 5
        // gives infiniteLoop = false with the counter at 5.
        loopCount = if (s.loopCount > 0) s.loopCount else 1
        execSpeed = s.speedMultiplier
        randomDelay = s.randomDelay
        // The saved maximum is converted to Float because the slider works on Float values.
        maxRandomDelay = s.randomDelayMax.toFloat()
        // Both intervals are converted to Long for the ms field of the interval inputs.
        actionIntervalInput.ms = s.actionInterval.toLong()
        runIntervalInput.ms = s.loopInterval.toLong()
        scheduleOn = s.scheduleEnabled
        scheduleHour = s.scheduleHour
        scheduleMinute = s.scheduleMinute
        scheduleRepeat = s.scheduleRepeatDaily
        loaded = true
    }

    // The outer column stacks three parts: a fixed top bar, a scrolling body and a save button
    // pinned at the bottom.
    Column(modifier = Modifier.fillMaxSize().background(ButtonColors.Background)) {
        // 顶栏：返回 + 标题。
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(ButtonColors.Surface).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(40.dp).clickable { onBack() }, contentAlignment = Alignment.Center) {
                LucideIcon("arrow-left", 22.dp, ButtonColors.TextPrimary)
            }
            Text(
                text = strings.executionSettings,
                modifier = Modifier.weight(1f),
                color = ButtonColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Box(modifier = Modifier.size(40.dp)) // 与左侧返回键等宽，使标题居中
        }

        // weight(1f) gives the scrolling body only the height left between the top bar and the
        // save button. Without it, verticalScroll could push the button off screen.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // 说明头卡
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
                    .clip(RoundedCornerShape(16.dp)).background(ButtonColors.Surface).padding(20.dp)
            ) {
                Text(ss.globalPlaySettingsTitle, color = ButtonColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(
                    ss.globalPlaySettingsDesc, color = ButtonColors.TextSecondary, fontSize = 13.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            // 循环次数卡：无限循环开关；关闭时显示 -/+ 调整次数。
            SettingsCard {
                // The holders are passed in, so the switch and the −/+ buttons in the card change
                // this screen's state directly.
                playIntOptionContent(ss, infiniteLoopState, loopCountState)
            }
            SettingsCard {
                intervalInputContent(actionIntervalInput, ss)
            }
            SettingsCard {
                intervalInputSection(runIntervalInput, ss)
            }
            // 执行速度卡：0.5x ~ 5x。
            SettingsCard {
                floatOptionContent(ss, execSpeedState)
            }
            // 随机延迟：启用时下方显示"最大随机延迟"滑块卡。
            SettingsCard {
                randomDelayRow(ss, randomDelayState)
            }
            // 定时执行卡：开关 + 启用后显示每日几点几分与是否每日重复。
            SettingsCard {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(ss.scheduleEnableLabel, color = ButtonColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        // The subtitle comes from the current state, so it updates as the steppers
                        // change. For example, 8 and 0 are passed to ScriptUtils.formatTime, and
                        // its result is put into the localized scheduleDailyRun template.
                        Text(
                            if (scheduleOn) String.format(ss.scheduleDailyRun, ScriptUtils.formatTime(scheduleHour, scheduleMinute))
                            else ss.manualRunHint,
                            color = ButtonColors.TextHint, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                    Switch(checked = scheduleOn, onCheckedChange = { scheduleOn = it },
                        colors = SwitchDefaults.colors(checkedTrackColor = ButtonColors.Accent))
                }
                // Turning the switch off only hides the steppers. The hour, minute and repeat
                // values stay in state and are still handed to the save action.
                if (scheduleOn) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The second argument is the upper bound for the stepper: 23 for hours and
                        // 59 for minutes.
                        PlayTimeStepper(ss.hourLabel, scheduleHour, 23) { scheduleHour = it }
                        Text(
                            ":", modifier = Modifier.padding(horizontal = 12.dp),
                            color = ButtonColors.TextPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold
                        )
                        PlayTimeStepper(ss.minuteLabel, scheduleMinute, 59) { scheduleMinute = it }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(ss.repeatDailyLabel, modifier = Modifier.weight(1f), color = ButtonColors.TextPrimary, fontSize = 14.sp)
                        Switch(checked = scheduleRepeat, onCheckedChange = { scheduleRepeat = it },
                            colors = SwitchDefaults.colors(checkedTrackColor = ButtonColors.Accent))
                    }
                }
            }
            // This card is drawn last in the scrolling body, after the schedule card. Its modifier
            // replaces SettingsCard's default bottom padding with top padding. Since the card
            // above already has 12 dp of bottom padding, the gap here is 24 dp.
            if (randomDelay) {
                SettingsCard(modifier = Modifier.padding(top = 12.dp)) {
                    floatOptionSlider(ss, maxRandomDelayState)
                }
            }
        }

        // 保存：写入设置，并按定时开关重新排定或取消每日执行。
        Button(
            // Both intervals must be filled (at most 70 s and 10 s); the rest comes from the form, with
            // every weekday.
            onClick = {
                SmartAssistantLambda(
                    actionIntervalInput, runIntervalInput, settingsRepo, scriptRepo, context, ss, infiniteLoopState, loopCountState,
                    execSpeedState, randomDelayState, maxRandomDelayState, scheduleOnState, scheduleHourState, scheduleMinuteState,
                    scheduleRepeatState,
                ).invoke()
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.Accent)
        ) {
            // The click handler above builds a SmartAssistantLambda from the interval inputs, the
            // repositories, the context, the strings and every state holder, and invokes it right
            // away. The saving happens inside that lambda.
            LucideIcon("save", 20.dp, Color.White)
            Text(ss.saveDataBtn, modifier = Modifier.padding(start = 8.dp), color = Color.White, fontSize = 16.sp)
        }
    }
}

/** The wait after each action, up to 70000 ms. */
@Composable
fun intervalInputContent(input: IntervalInputState, ss: SubPageStrings): Any =
    IntervalInputRow(input, ss.actionIntervalLabel, hint = ss.actionIntervalHint, maxMs = 70000)

/** The wait between two runs, up to 10000 ms. */
@Composable
fun intervalInputSection(input: IntervalInputState, ss: SubPageStrings): Any =
    IntervalInputRow(input, ss.runIntervalLabel, hint = ss.runIntervalHint, maxMs = 10000)

/** The loop-count card: endless loop, or a count stepped with − and +. */
@Composable
fun playIntOptionContent(ss: SubPageStrings, infiniteLoopState: MutableState<Boolean>, loopCountState: MutableIntState): Any {
    // These are delegates over the caller's holders, so the switch and buttons write straight into
    // PlaySettingsScreen's state.
    var infiniteLoop by infiniteLoopState
    var loopCount by loopCountState
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            ss.loopCountLabel, modifier = Modifier.weight(1f),
            color = ButtonColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium
        )
        // The summary shows the infinite label while the switch is on. Otherwise it shows the
        // count through ss.formatTimes.
        Text(
            if (infiniteLoop) ss.infinite else ss.formatTimes(loopCount),
            color = ButtonColors.Accent, fontSize = 14.sp
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(ss.infiniteLoopLabel, modifier = Modifier.weight(1f), color = ButtonColors.TextPrimary, fontSize = 14.sp)
        Switch(checked = infiniteLoop, onCheckedChange = { infiniteLoop = it },
            colors = SwitchDefaults.colors(checkedTrackColor = ButtonColors.Accent))
    }
    // The stepper row is hidden while looping is infinite, but loopCount keeps its value. Turning
    // the switch off shows the old count again.
    if (!infiniteLoop) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The minus button only acts above 1, so the count never drops below 1. For example, 2
            // becomes 1, and a further tap at 1 does nothing.
            Box(
                modifier = Modifier.size(44.dp).clip(RoundedCornerShape(22.dp))
                    .background(ButtonColors.Track).clickable { if (loopCount > 1) loopCount-- },
                contentAlignment = Alignment.Center
            ) {
                Text("-", color = ButtonColors.Accent, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
            Text(
                loopCount.toString(), modifier = Modifier.weight(1f),
                color = ButtonColors.TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The plus button has no upper bound in this code.
            Box(
                modifier = Modifier.size(44.dp).clip(RoundedCornerShape(22.dp))
                    .background(ButtonColors.Track).clickable { loopCount++ },
                contentAlignment = Alignment.Center
            ) {
                Text("+", color = ButtonColors.Accent, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
    return Unit
}

/** The speed card: 0.5x to 5x. */
@Composable
fun floatOptionContent(ss: SubPageStrings, execSpeedState: MutableFloatState): Any {
    // This is a read-only delegate. Slider changes go to FloatStateSetter with the holder and
    // index 0, and the label and thumb follow whatever ends up in the state.
    val execSpeed by execSpeedState
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            ss.execSpeedLabel, modifier = Modifier.weight(1f),
            color = ButtonColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium
        )
        // "%.1fx" rounds to one decimal, so 1.5 is shown as "1.5x". String.format uses the default
        // locale, which can print a comma as the decimal mark.
        Text(String.format("%.1fx", execSpeed), color = ButtonColors.Accent, fontSize = 14.sp)
    }
    // With 44 steps there are 45 equal gaps across 0.5..5. Each gap is (5 − 0.5) / 45 = 0.1, so
    // the thumb snaps to 0.5, 0.6, … 5.0.
    Slider(
        value = execSpeed,
        onValueChange = { FloatStateSetter(execSpeedState, 0).invoke(it) },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        valueRange = 0.5f..5f,
        steps = 44,
        colors = SliderDefaults.colors(
            thumbColor = ButtonColors.Accent,
            activeTrackColor = ButtonColors.Accent,
            inactiveTrackColor = ButtonColors.Track
        )
    )
    return Unit
}

/** The random-delay switch. */
@Composable
fun randomDelayRow(ss: SubPageStrings, randomDelayState: MutableState<Boolean>): Any {
    // Only the switch writes this state. PlaySettingsScreen reads the same holder to decide
    // whether to show the maximum-delay card.
    var randomDelay by randomDelayState
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(ss.randomDelayLabel, color = ButtonColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(ss.randomDelayDesc, color = ButtonColors.TextHint, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp))
        }
        Switch(checked = randomDelay, onCheckedChange = { randomDelay = it },
            colors = SwitchDefaults.colors(checkedTrackColor = ButtonColors.Accent))
    }
    return Unit
}

/** The largest random delay, 10 to 500 ms. */
@Composable
fun floatOptionSlider(ss: SubPageStrings, maxRandomDelayState: MutableFloatState): Any {
    val maxRandomDelay by maxRandomDelayState
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            ss.maxRandomDelayLabel, modifier = Modifier.weight(1f),
            color = ButtonColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium
        )
        // toInt truncates, so 125.7 would be shown as "125 ms". The slider's step snapping keeps
        // values on multiples of 10 anyway.
        Text("${maxRandomDelay.toInt()} ms", color = ButtonColors.Accent, fontSize = 14.sp)
    }
    // With 48 steps there are 49 gaps across 10..500. Each gap is 490 / 49 = 10 ms, so the choices
    // are 10, 20, … 500.
    Slider(
        value = maxRandomDelay,
        onValueChange = { FloatStateSetter(maxRandomDelayState, 1).invoke(it) },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        valueRange = 10f..500f,
        steps = 48,
        colors = SliderDefaults.colors(
            thumbColor = ButtonColors.Accent,
            activeTrackColor = ButtonColors.Accent,
            inactiveTrackColor = ButtonColors.Track
        )
    )
    return Unit
}

/** 时/分步进格子：标签 + − 数字 +（不越过 0 与 [max]）。 */
@JvmName("playTimeStepper")
@Composable
fun PlayTimeStepper(label: String, value: Int, max: Int, onChange: (Int) -> Unit) {
    // The stepper holds no state of its own. It shows value and reports new values through
    // onChange, and the caller decides what to store.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(ButtonColors.Background).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, color = ButtonColors.TextSecondary, fontSize = 12.sp)
        Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The minus button only acts above 0, so the value stops at 0. For example, 1 becomes
            // 0, and a further tap at 0 does nothing.
            Text(
                "\u2212",
                modifier = Modifier.size(40.dp).clickable { if (value > 0) onChange(value - 1) },
                color = ButtonColors.Accent, fontSize = 22.sp, textAlign = TextAlign.Center
            )
            // "%02d" pads to two digits, so 5 is shown as "05" and 23 as "23".
            Text(String.format("%02d", value), color = ButtonColors.TextPrimary, fontSize = 28.sp,
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 8.dp))
            // The plus button hands the current value, max, 0 and onChange to IncrementLambda,
            // which produces the next value.
            Text(
                "+",
                modifier = Modifier.size(40.dp).clickable { IncrementLambda(value, max, 0, onChange).invoke() },
                color = ButtonColors.Accent, fontSize = 22.sp, textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Modifier order matters here. The caller's modifier comes first and sits outside the clip and
 * background, so its padding acts as a margin. The inner 16 dp padding comes after the background,
 * so it spaces the content inside the card.
 */
@Composable
fun SettingsCard(modifier: Modifier = Modifier.padding(bottom = 12.dp), content: @Composable () -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(ButtonColors.Surface).padding(16.dp)
    ) {
        // The content runs inside a Column, so everything a card emits is stacked vertically.
        content()
    }
}
