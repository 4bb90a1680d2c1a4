/*
 * Renders the assistant chat screen: a header, a card with the model's status and download or load
 * button, example prompts, the message list, a Run/Cancel row for a pending plan, an input bar and
 * a debug log dialog. SmartAssistantContent creates all screen state as remembered Compose states.
 * It passes those same objects by reference to handler classes and to the top-level functions, so
 * any change they make is redrawn at once. sendMessage routes text three ways. It starts planning
 * in a coroutine, or folds the text into the earlier task as a follow-up, or hands it to the
 * running execution. executeInstruction starts the agent only through the accessibility service
 * connection check.
 */
package com.brinonia.clickpro.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import ai.local.LocalModelPlanner
import ai.local.ModelDownloadManager
import ai.local.ModelDownloader2
import app.autoclick.UiActionCallback
import app.agent.AgentLog
import app.agent.RulePlanner
import app.agent.SmartChatMessage
import app.core.AccessibilityServiceHelper
import app.core.SmartPromptBuilder
import app.script.ScriptUtils
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardActionScope
import app.overlay.ScriptUploadAction
import app.ui.callbacks.AssistantQueryCoroutine
import app.ui.callbacks.KeyboardActionsHandler
import app.ui.callbacks.OverlayStatusLoader
import app.ui.callbacks.SmartAssistantLambda
import app.ui.callbacks.StartAgentAction
import app.ui.callbacks.ToastAction
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.OpenClawIcon
import com.brinonia.clickpro.ui.localization.smartStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.agent.LogCategory
import app.agent.SmartPlan
import com.brinonia.clickpro.ui.localization.SmartStrings
import theme.SmartColors

/**
 * Creates each piece of screen state once with remember, so it survives recomposition but is lost
 * when the screen leaves composition. The lambdas and handler objects below capture these exact
 * instances, which is how a send, a plan confirmation or a stop tap changes what this composable
 * draws.
 */
@Composable
fun SmartAssistantContent() {
    val context = LocalContext.current
    val strings = smartStrings()
    val scope = rememberCoroutineScope()
    // The chat transcript. The LazyColumn keys items by message id, so every id must be unique,
    // which is why each message gets ScriptUtils.generateUniqueId.
    val messages = remember { mutableStateListOf<SmartChatMessage>() }
    val input = remember { mutableStateOf("") }
    val isExecuting = remember { mutableStateOf(false) }
    val isThinking = remember { mutableStateOf(false) }
    // The Run/Cancel row shows only while this holds a plan with at least one step and nothing is
    // thinking or executing.
    val pendingPlan = remember { mutableStateOf<SmartPlan?>(null) }
    // lastInstruction is the first fallback executeInstruction uses when called without an
    // explicit instruction. task keeps the first instruction of the conversation, which
    // sendMessage reuses as the base of follow-ups.
    val lastInstruction = remember { mutableStateOf<String?>(null) }
    val task = remember { mutableStateOf<String?>(null) }
    // Passed as a copied list to SmartPromptBuilder when building a follow-up. The follow-up path
    // in sendMessage is taken only when this is non-empty and task is set.
    val history = remember { mutableStateListOf<String>() }
    // Holds text the user sends while a task is executing; sendMessage overwrites it with the
    // newest such message.
    val interjection = remember { mutableStateOf<String?>(null) }
    val modelManager = remember { ModelDownloader2(context) }
    // Seeded from the disk check on first composition. It is rechecked below after a download
    // ends, and it is also handed to OverlayStatusLoader and to the send and execute handlers.
    val modelReady = remember { mutableStateOf(modelManager.isModelDownloaded()) }
    // A snapshot of whether LocalModelPlanner.engine is non-null at first composition. This
    // composable does not re-read the engine afterwards.
    val engineLoaded = remember { mutableStateOf(LocalModelPlanner.engine != null) }
    // collectAsState recomposes on every new download state, so isDownloading and downloadProgress
    // are read fresh on each pass rather than remembered.
    val downloadState = ModelDownloadManager.stateFlow.collectAsState()
    val isDownloading = downloadState.value.isDownloading
    val downloadProgress = downloadState.value.progress
    val loadingEngine = remember { mutableStateOf(false) }
    val showDebugLog = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val planner = remember { RulePlanner(context) }

    // The key Unit never changes, so the loader block runs once when the screen first enters
    // composition. It receives modelReady and can update it.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = OverlayStatusLoader(context, modelManager, modelReady, null) as suspend CoroutineScope.() -> Unit)
    // Lets the effect tell a finished download from the initial false value. Trace: isDownloading
    // starts false, so nothing happens. It turns true and the flag is set. It turns false again,
    // so the flag is cleared and modelReady is rechecked from disk.
    val wasDownloading = remember { mutableStateOf(false) }
    // Re-check the model once a running download has finished
    LaunchedEffect(isDownloading) {
        if (isDownloading) {
            wasDownloading.value = true
        } else if (wasDownloading.value) {
            wasDownloading.value = false
            modelReady.value = modelManager.isModelDownloaded()
        }
    }
    // Keyed on the list size, so it scrolls to the newest item whenever a message is added or
    // removed, including when the thinking placeholder is dropped. A replacement that keeps the
    // size does not scroll.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.lastIndex)
        }
    }

    // imePadding shrinks the column by the keyboard height so the input bar stays visible while
    // typing.
    Column(
        Modifier
            .fillMaxSize()
            .background(SmartColors.screenBackground)
            .imePadding()
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(SmartColors.iconBackground),
                contentAlignment = Alignment.Center
            ) {
                OpenClawIcon(size = 20.dp, tint = SmartColors.accent)
            }
            Column(Modifier.padding(start = 10.dp).weight(1f)) {
                Text(
                    strings.title,
                    color = SmartColors.titleText,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(strings.subtitle, color = SmartColors.subtitleText, fontSize = 11.sp)
            }
            IconButton(onClick = { showDebugLog.value = true }) {
                LucideIcon("bug", 20.dp, SmartColors.subtitleText)
            }
            // The header spinner covers both planning (isThinking) and running (isExecuting).
            if (isExecuting.value || isThinking.value) {
                CircularProgressIndicator(
                    Modifier.size(22.dp),
                    color = SmartColors.accent,
                    strokeWidth = 2.dp
                )
            }
        }

        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(SmartColors.cardBackground)
                .padding(12.dp)
        ) {
            Text(
                if (modelReady.value) strings.modelReady else strings.modelMissing,
                color = if (modelReady.value) SmartColors.accent else SmartColors.subtitleText,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                strings.modelDescription,
                Modifier.padding(top = 4.dp),
                color = SmartColors.hint,
                fontSize = 10.sp
            )
            // True only when the state says not ready, some bytes are already on disk and the file
            // is not complete. It switches the button label to resume and keeps the progress bar
            // visible while paused.
            val partiallyDownloaded =
                !modelReady.value && modelManager.getDownloadedBytes() > 0L && !modelManager.isModelDownloaded()
            if (isDownloading || partiallyDownloaded) {
                LinearProgressIndicator(
                    progress = downloadProgress,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                )
                // Truncates toward zero: a progress of 0.456 shows as 45%.
                val percent = (downloadProgress * 100).toInt()
                Text(
                    if (isDownloading) "${strings.downloading} $percent%" else "${strings.downloadPaused} $percent%",
                    Modifier.padding(top = 4.dp),
                    color = SmartColors.subtitleText,
                    fontSize = 10.sp
                )
            }
            // Three cases. Not ready and not downloading shows the download button. Ready with no
            // engine loaded shows the load button. In every other case, including while a download
            // runs, no button is shown.
            if (!modelReady.value && !isDownloading) {
                Button(
                    onClick = { UiActionCallback(context, 11).invoke() },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(40.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SmartColors.accent)
                ) {
                    SmartAssistantButtonLabel(partiallyDownloaded, strings, this)
                }
            } else if (modelReady.value && !engineLoaded.value) {
                // Disabled while loadingEngine is true, so the load cannot be started twice.
                // ScriptUploadAction receives loadingEngine and engineLoaded to report progress
                // and the result.
                Button(
                    onClick = ScriptUploadAction(scope, loadingEngine, context, strings, engineLoaded) as () -> Unit,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(40.dp),
                    enabled = !loadingEngine.value,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SmartColors.accent)
                ) {
                    if (loadingEngine.value) {
                        CircularProgressIndicator(
                            Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(strings.loadModel, color = Color.White, fontSize = 14.sp)
                    }
                }
            }
        }

        // The welcome card is shown only until the first message. The thinking placeholder alone
        // is enough to hide it.
        if (messages.isEmpty()) {
            Column(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(SmartColors.cardBackground)
                    .padding(14.dp)
            ) {
                Text(
                    strings.welcomeTitle,
                    color = SmartColors.titleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    strings.welcomeDescription,
                    Modifier.padding(top = 4.dp),
                    color = SmartColors.hint,
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    strings.examplesHeader,
                    color = SmartColors.subtitleText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height(6.dp))
                for (prompt in strings.examplePrompts) {
                    // Rows are disabled while thinking or executing. A tap passes the prompt text
                    // itself as the last argument, so it is sent without touching the input field.
                    ExamplePromptRow(prompt, !isExecuting.value && !isThinking.value) {
                        SmartAssistantLambda(
                            scope, planner, strings, context, isThinking, isExecuting, interjection, task,
                            lastInstruction, pendingPlan, modelReady, engineLoaded, messages, history, prompt
                        ).invoke()
                    }
                }
            }
        }

        LazyColumn(
            Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp),
            state = listState,
            contentPadding = PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Only finished assistant messages get a copy action. User messages and loading
            // placeholders get null, which hides the copy icon in ChatBubble.
            items(messages, key = { it.id }) { message ->
                ChatBubble(
                    message,
                    if (message.isUser || message.isLoading) null else {
                        { copyToClipboard(context, message.text) }
                    }
                )
            }
        }

        // Reading pendingPlan once into a local lets the null check and the step check apply to
        // the same value. Cancel clears it, which hides this row. Run passes a null instruction,
        // so executeInstruction falls back to lastInstruction and then to the plan's
        // userInstruction.
        val plan = pendingPlan.value
        if (plan != null && plan.steps.isNotEmpty() && !isExecuting.value && !isThinking.value) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = { pendingPlan.value = null }) { cancelButtonContent(strings, this) }
                TextButton(onClick = {
                    executeInstruction(
                        context, lastInstruction, pendingPlan, modelReady, engineLoaded, strings, history,
                        isExecuting, messages, scope, interjection, task, null
                    )
                }) { confirmButtonContent(strings, this) }
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field is disabled only while thinking, so the user can still type during
            // execution; such text takes the interjection path in sendMessage. With singleLine and
            // ImeAction.Send, the keyboard's Send key triggers KeyboardActionsHandler.
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = Modifier.weight(1f).fillMaxHeight(),
                enabled = !isThinking.value,
                textStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp),
                placeholder = { Text(strings.inputHint, fontSize = 15.sp) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(
                    onSend = KeyboardActionsHandler(
                        input, isThinking, messages, history, strings, scope, isExecuting, interjection, task,
                        lastInstruction, pendingPlan, context, modelReady, engineLoaded, planner
                    ) as KeyboardActionScope.() -> Unit
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = SmartColors.cardBackground,
                    unfocusedContainerColor = SmartColors.cardBackground,
                    focusedBorderColor = SmartColors.accent,
                    unfocusedBorderColor = SmartColors.hint.copy(alpha = 0.3f)
                )
            )
            // During execution the send box is replaced by a stop box. Its tap sets isExecuting to
            // false, which brings the send box back on the next composition.
            if (isExecuting.value) {
                Box(
                    Modifier
                        .padding(start = 8.dp)
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFFE53935))
                        .clickable { isExecuting.value = false },
                    contentAlignment = Alignment.Center
                ) {
                    LucideIcon("square", 20.dp, Color.White)
                }
            } else {
                // Sending needs non-blank text and no planning in progress. Input such as "   "
                // greys the box and ignores taps.
                val canSend = !input.value.isBlank() && !isThinking.value
                Box(
                    Modifier
                        .padding(start = 8.dp)
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(if (canSend) SmartColors.accent else SmartColors.hint.copy(alpha = 0.35f))
                        .clickable(enabled = canSend) {
                            SmartAssistantLambda(
                                input, isThinking, messages, history, strings, scope, isExecuting, interjection,
                                task, lastInstruction, pendingPlan, context, modelReady, engineLoaded, planner
                            ).invoke()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    LucideIcon("send", 24.dp, Color.White)
                }
            }
        }
    }
    // Placed outside the main Column, so the dialog overlays the whole screen; dismissing it just
    // resets the flag.
    if (showDebugLog.value) {
        SmartDebugLogDialog(onDismiss = { showDebugLog.value = false })
    }
}

/**
 * Aligns user messages to the end and assistant messages to the start, each at most 300dp wide.
 * The corner arguments run topStart, topEnd, bottomEnd, bottomStart, so a user bubble gets a 4dp
 * bottom-end corner and an assistant bubble a 4dp bottom-start corner.
 */
@Composable
fun ChatBubble(message: SmartChatMessage, onCopy: (() -> Unit)? = null) {
    val isUser = message.isUser
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start
    ) {
        Column(
            Modifier.widthIn(max = 300.dp),
            horizontalAlignment = if (isUser) Alignment.End else Alignment.Start
        ) {
            Box(
                Modifier
                    .clip(
                        RoundedCornerShape(
                            14.dp,
                            14.dp,
                            if (isUser) 4.dp else 14.dp,
                            if (isUser) 14.dp else 4.dp
                        )
                    )
                    .background(if (isUser) SmartColors.primary else SmartColors.surface)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                // A loading message shows a small spinner next to its text in the secondary colour
                // instead of the normal text style.
                if (message.isLoading) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        Text(
                            message.text,
                            Modifier.padding(start = 8.dp),
                            color = SmartColors.textSecondary,
                            fontSize = 13.sp
                        )
                    }
                } else {
                    Text(
                        message.text,
                        color = if (isUser) Color.White else SmartColors.textPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }
            // Plan steps are numbered from 1: steps ["Open app", "Tap"] render as "1. Open app"
            // and "2. Tap".
            if (message.planSteps.isNotEmpty()) {
                Column(
                    Modifier
                        .padding(top = 6.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(SmartColors.stepBackground.copy(alpha = 0.5f))
                        .padding(8.dp)
                ) {
                    message.planSteps.forEachIndexed { index, step ->
                        Text("${index + 1}. $step", color = SmartColors.primary, fontSize = 11.sp)
                    }
                }
            }
            // The copy icon appears only when a copy action was supplied, which is the case only
            // for finished assistant messages.
            if (onCopy != null) {
                Box(
                    Modifier
                        .padding(top = 4.dp)
                        .size(28.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onCopy),
                    contentAlignment = Alignment.Center
                ) {
                    LucideIcon("copy", 16.dp, SmartColors.textMuted)
                }
            }
        }
    }
}

/**
 * A disabled row ignores taps and mutes both its text and its play icon.
 */
@JvmName("RenderExamplePromptRow")
@Composable
fun ExamplePromptRow(text: String, enabled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(SmartColors.promptBackground)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            Modifier.weight(1f),
            color = if (enabled) SmartColors.textPrimary else SmartColors.textMuted,
            fontSize = 12.sp,
            lineHeight = 17.sp
        )
        LucideIcon("play", 16.dp, if (enabled) SmartColors.primary else SmartColors.textMuted)
    }
}

@JvmName("SmartAssistantContent")
@Composable
fun SmartDebugLogDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val strings = smartStrings()
    // Reading intValue subscribes this composable to the counter. Each new entry count triggers a
    // recomposition and changes the remember key below, which rebuilds the snapshot.
    val version = AgentLog.entryCount.intValue
    // Snapshot of the log, newest entry first; refreshed whenever the log version changes
    val entries = remember(version) {
        // The copy is taken while holding AgentLog.lock. The dialog then iterates its own
        // list, not the shared entries. asReversed is a view over that copy.
        synchronized(AgentLog.lock) {
            AgentLog.entries.toList().asReversed()
        }
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.88f)
                .clip(RoundedCornerShape(16.dp))
                .background(SmartColors.surface)
                .padding(16.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    strings.debugLogTitle,
                    Modifier.weight(1f),
                    color = SmartColors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                // Both header buttons call ToastAction with the same context and strings,
                // differing only in the last argument, 0 or 1. Their labels come from
                // clearButtonContent and startButtonContent.
                TextButton(onClick = { ToastAction(context, strings, 0).invoke() }) { clearButtonContent(strings, this) }
                TextButton(onClick = { ToastAction(context, strings, 1).invoke() }) { startButtonContent(strings, this) }
            }
            // weight(1f) on both the empty message and the list keeps the Close button pinned at
            // the bottom either way.
            if (entries.isEmpty()) {
                Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        strings.debugLogEmpty,
                        color = SmartColors.textMuted,
                        fontSize = 13.sp,
                        lineHeight = 20.sp
                    )
                }
            } else {
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are addressed by index without keys. Because the snapshot is reversed,
                    // index 0 is the newest entry.
                    items(entries.size) { index ->
                        SmartDebugLogItem(entries, context, strings, index)
                    }
                }
            }
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).height(42.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = SmartColors.primary)
            ) { stopButtonContent(strings, this) }
        }
    }
}

/** The download button's label: resume once part of the model is on disk. */
@Composable
fun SmartAssistantButtonLabel(partiallyDownloaded: Boolean, strings: SmartStrings, scope: RowScope): Any =
    Text(if (partiallyDownloaded) strings.resumeDownload else strings.downloadModel, color = Color.White, fontSize = 14.sp)

/** Runs the pending plan. */
@Composable
fun confirmButtonContent(strings: SmartStrings, scope: RowScope): Any =
    Text(strings.runPlan, color = SmartColors.primary, fontWeight = FontWeight.SemiBold)

/** Drops the pending plan. */
@Composable
fun cancelButtonContent(strings: SmartStrings, scope: RowScope): Any = Text(strings.cancelPlan, color = SmartColors.textSecondary)

/** Copies the whole debug log. */
@Composable
fun startButtonContent(strings: SmartStrings, scope: RowScope): Any = Text(strings.copyLog, color = SmartColors.primary)

/** Closes the debug log. */
@Composable
fun stopButtonContent(strings: SmartStrings, scope: RowScope): Any = Text(strings.close, color = Color.White)

/** Clears the debug log. */
@Composable
fun clearButtonContent(strings: SmartStrings, scope: RowScope): Any = Text(strings.clearLog, color = SmartColors.textSecondary)

/**
 * Appends a non-user message with a fresh id and no plan steps. sendMessage uses it to announce a
 * follow-up.
 */
fun appendAssistantMessage(messages: SnapshotStateList<SmartChatMessage>, text: String) {
    messages.add(SmartChatMessage(ScriptUtils.generateUniqueId(), false, text, emptyList<String>(), 16))
}

fun executeInstruction(
    context: Context,
    lastInstruction: MutableState<String?>,
    pendingPlan: MutableState<SmartPlan?>,
    modelReady: MutableState<Boolean>,
    engineLoaded: MutableState<Boolean>,
    strings: SmartStrings,
    history: SnapshotStateList<String>,
    isExecuting: MutableState<Boolean>,
    messages: SnapshotStateList<SmartChatMessage>,
    scope: CoroutineScope,
    interjection: MutableState<String?>,
    task: MutableState<String?>,
    instruction: String?
) {
    // Resolution order: the explicit instruction, then lastInstruction, then the pending plan's
    // userInstruction. If all are null the call returns without doing anything. The Run button
    // passes null, so it normally runs lastInstruction.
    val value = instruction ?: lastInstruction.value ?: pendingPlan.value?.userInstruction ?: return
    // The local model is used only when the model is on disk and the engine is loaded; in any
    // other case StartAgentAction receives false.
    val useLocalModel = modelReady.value && engineLoaded.value
    // isExecuting is only changed once the service runs the task. If it never connects, the plan
    // stays pending and the Run row stays visible. The result handler resets the states, runs a
    // message sent meanwhile (interjection) as the follow-up, or posts the outcome.
    AccessibilityServiceHelper.ensureServiceConnected(
        context,
        StartAgentAction(
            context, strings, value, useLocalModel, history, isExecuting, messages, scope, interjection, task,
            lastInstruction, pendingPlan, modelReady, engineLoaded
        )
    )
}

/**
 * The input is cleared only after the empty and thinking checks pass, so rejected text stays in
 * the field. sendMessage trims again, which changes nothing for already trimmed text.
 */
fun submitInput(
    input: MutableState<String>,
    isThinking: MutableState<Boolean>,
    messages: SnapshotStateList<SmartChatMessage>,
    history: SnapshotStateList<String>,
    strings: SmartStrings,
    scope: CoroutineScope,
    isExecuting: MutableState<Boolean>,
    interjection: MutableState<String?>,
    task: MutableState<String?>,
    lastInstruction: MutableState<String?>,
    pendingPlan: MutableState<SmartPlan?>,
    context: Context,
    modelReady: MutableState<Boolean>,
    engineLoaded: MutableState<Boolean>,
    planner: RulePlanner
) {
    val text = input.value.trim()
    if (text.isEmpty() || isThinking.value) return
    input.value = ""
    sendMessage(
        scope, planner, strings, context, isThinking, isExecuting, interjection, task, lastInstruction,
        pendingPlan, modelReady, engineLoaded, messages, history, text
    )
}

/**
 * Chooses between three paths for one trimmed message: a follow-up to an existing task run
 * directly, a new instruction planned in a coroutine, or an interjection when a task is already
 * executing.
 */
fun sendMessage(
    scope: CoroutineScope,
    planner: RulePlanner,
    strings: SmartStrings,
    context: Context,
    isThinking: MutableState<Boolean>,
    isExecuting: MutableState<Boolean>,
    interjection: MutableState<String?>,
    task: MutableState<String?>,
    lastInstruction: MutableState<String?>,
    pendingPlan: MutableState<SmartPlan?>,
    modelReady: MutableState<Boolean>,
    engineLoaded: MutableState<Boolean>,
    messages: SnapshotStateList<SmartChatMessage>,
    history: SnapshotStateList<String>,
    text: String
) {
    val trimmed = text.trim()
    // Empty text is dropped, and so is any text while planning is in progress. Because isThinking
    // is set before the coroutine starts, a quick second send is rejected here.
    if (trimmed.isEmpty() || isThinking.value) return
    if (!isExecuting.value) {
        // The message is shown and logged under the SYSTEM category before any routing, so even a
        // follow-up appears in the transcript.
        messages.add(SmartChatMessage(ScriptUtils.generateUniqueId(), true, trimmed, emptyList<String>(), 16))
        AgentLog.addEntry(LogCategory.SYSTEM, "用户指令", trimmed)
        // A follow-up to an earlier task is merged into a new instruction and run directly
        if (history.isNotEmpty() && task.value != null) {
            val original = task.value ?: trimmed
            task.value = original
            // Builds the follow-up from the original task, the new text and a copy of history. It
            // is stored as lastInstruction so a later Run reuses it. Clearing pendingPlan hides
            // the Run row for the old plan.
            val followUp = SmartPromptBuilder.buildPrompt(original, trimmed, history.toList())
            lastInstruction.value = followUp
            pendingPlan.value = null
            appendAssistantMessage(messages, strings.followUp)
            // A follow-up skips planning and the thinking placeholder entirely and goes straight
            // to execution with the built prompt.
            executeInstruction(
                context, lastInstruction, pendingPlan, modelReady, engineLoaded, strings, history, isExecuting,
                messages, scope, interjection, task, followUp
            )
            return
        }
        // Only the first instruction of a conversation becomes the task; later messages sent
        // without history do not overwrite it.
        if (task.value == null) {
            task.value = trimmed
        }
        isThinking.value = true
        // The placeholder gets its own id so the finally block can remove exactly this message and
        // no other.
        val thinkingId = ScriptUtils.generateUniqueId()
        messages.add(SmartChatMessage(thinkingId, false, strings.thinking, emptyList<String>(), 0))
        scope.launch {
            try {
                // Plans the instruction, shows the plan and, when it has steps, runs it.
                AssistantQueryCoroutine(
                    planner, trimmed, messages, thinkingId, isThinking, lastInstruction, pendingPlan, context,
                    modelReady, engineLoaded, strings, history, isExecuting, scope, interjection, task
                ).execute()
            } finally {
                // Runs even if the coroutine throws or is cancelled, so the placeholder never
                // lingers and input is re-enabled.
                messages.removeAll { it.id == thinkingId }
                isThinking.value = false
            }
        }
        return
    }
    // While a task is running the message is handed to the running execution
    messages.add(SmartChatMessage(ScriptUtils.generateUniqueId(), true, trimmed, emptyList<String>(), 16))
    // Shows the message, stores it as the interjection (replacing any earlier one) and flags it on
    // the service instance. If the service instance is null, only the state is set.
    interjection.value = trimmed
    AutoClickAccessibilityService.instance?.userMessagePending = true
}

fun copyToClipboard(context: Context, text: String) {
    // If the clipboard service is unavailable the copy does nothing.
    val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return
    // Places the text as plain text with the label "smart_chat", replacing the current primary
    // clip.
    clipboard.setPrimaryClip(ClipData.newPlainText("smart_chat", text))
}
