/*
 * Builds the editor for one script action and writes it into the script. AddActionScreen keeps
 * every form field as remembered state, fills it once through ActionEditorLoadJob, records the
 * loaded form as a baseline and compares the current form with it on Back. The form card, the type
 * picker, the app picker and the full-screen coordinate picker all read and write the same state
 * objects, so a change made in one shows in the others. saveAction validates the fields for the
 * chosen type, builds a ScriptAction holding only the fields that type uses, stores it through
 * ScriptStorage and refreshes the floating overlay.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.editor.FilterListAction
import app.editor.IntervalInputState
import app.editor.loadCoverImage
import app.editor.RuleFieldUpdater
import app.editor.RuleListActions
import app.editor.SwipeLineOverlayCanvas
import app.overlay.OverlayController
import app.script.ScriptUtils
import app.ui.callbacks.ActionClickHandler
import app.ui.callbacks.ActionDraftSnapshot
import app.ui.callbacks.ActionEditorContent
import app.ui.callbacks.ActionEditorLoadJob
import app.ui.callbacks.ActionOption
import app.ui.callbacks.AddActionContentAction
import app.ui.callbacks.AddActionDismissAction
import app.ui.callbacks.AddActionDragHandler
import app.ui.callbacks.AddActionStateEffect
import app.ui.callbacks.BitmapLoader
import app.ui.callbacks.ContextSuspendLambda
import app.ui.callbacks.CoordinateSetter
import app.ui.callbacks.DismissDialogAction
import app.ui.callbacks.DragGestureHandler
import app.ui.callbacks.DragOffsetUpdater
import app.ui.callbacks.OffsetResetAction
import app.ui.callbacks.PointerPressHandler
import app.ui.callbacks.ResetFormAction
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.SwipePathPoint
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.ui.components.CustomInputTextLinesEditor
import com.brinonia.clickpro.ui.components.IntervalInputRow
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.components.rememberIntervalInputState
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.ButtonColors
import java.io.File
import kotlin.math.roundToInt

/**
 * Types whose two points are opposite corners of a screen region that capture reads: their fields
 * are labelled as corners, the picker draws a line between them, and they need Android 11.
 */
private val regionTypes = setOf(ActionType.OCR_RECOGNIZE, ActionType.FIND_IMAGE, ActionType.LLM_RECOGNIZE_IMAGE)
/**
 * Types with a single touch point; together with SWIPE and regionTypes they decide which
 * coordinate fields show and which coordinates saveAction stores.
 */
private val pointTypes = setOf(ActionType.CLICK, ActionType.DOUBLE_CLICK, ActionType.LONG_PRESS, ActionType.INPUT_TEXT)

/**
 * Icon names for LucideIcon; names outside its glyph map show their first letter, e.g. hand shows
 * H and clock shows C.
 */
private fun iconOf(type: ActionType): String = when (type) {
    ActionType.CLICK, ActionType.DOUBLE_CLICK -> "mouse-pointer-click"
    ActionType.LONG_PRESS -> "hand"
    ActionType.SWIPE -> "move"
    ActionType.WAIT -> "clock"
    ActionType.HOME -> "house"
    ActionType.BACK -> "arrow-left"
    ActionType.OCR_RECOGNIZE -> "scan-text"
    ActionType.INPUT_TEXT -> "keyboard"
    ActionType.FIND_IMAGE -> "image"
    ActionType.OPEN_APP -> "app-window"
    ActionType.CLOSE_APP -> "circle-x"
    ActionType.LLM_RECOGNIZE_IMAGE -> "sparkles"
}

/** A Java coroutine body (a SuspendLambda) typed as the block LaunchedEffect and launch take. */
@Suppress("UNCHECKED_CAST")
internal fun <T> suspendBlock(block: Any) = block as suspend CoroutineScope.() -> T

private fun toast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

/**
 * 添加/编辑动作页：动作类型、坐标（屏幕上拖动圆点）、滑动路径、执行后等待、文本行、OCR 跳转规则、
 * 参考图片、AI 提示词、要打开/关闭的应用；保存、删除、放弃修改。
 */
@Composable
fun AddActionScreen(
    scriptId: String,
    actionId: String = "",
    onNavigateBack: () -> Unit,
    onNavigateToWebView: (String) -> Unit,
) {
    val context = LocalContext.current
    val ss = subStrings()
    val storage = remember { ScriptStorage.getInstance(context) }
    // Screen size in pixels, used for the coordinate defaults and by the picker's handlers.
    val metrics = context.resources.displayMetrics
    val isEdit = actionId.isNotBlank()
    val scope = rememberCoroutineScope()
    // Screen capture for OCR, image matching and AI needs Android 11.
    val supportsCapture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    // Read on each composition and handed to the type picker's ActionClickHandler.
    val isVip = OverlayController.isVipActive()
    // running is a plain volatile field, not Compose state, so this is only read again when the
    // screen recomposes for another reason.
    val isRunning = AutoClickAccessibilityService.instance?.running == true
    // A new action waits 0 ms of its own, which means the script's action interval.
    val defaultWait = remember { storage.findScript(scriptId)?.settings?.actionInterval ?: 500 }
    // The script's other actions, in order: jump targets of OCR rules and the steps an input
    // action can read from.
    val otherActions = remember { storage.findScript(scriptId)?.actions.orEmpty().filter { it.id != actionId } }
    // OCR steps before this one (before the end for a new action) can feed text input.
    val ocrBefore = remember { ScriptUtils.findLastOcrAction(actionId.ifBlank { null }, storage.findScript(scriptId)?.actions.orEmpty()) }

    // Wait after execution as text plus unit; it starts at 0, and saveAction stores its parsed
    // value as the action's delay.
    val delay = rememberIntervalInputState(0)
    val type = remember { mutableStateOf(ActionType.CLICK) }
    // Placeholder values until the load job fills an edited action or the type picker resets them
    // for the screen size.
    val x = remember { mutableStateOf("540") }
    val y = remember { mutableStateOf("960") }
    val endX = remember { mutableStateOf("540") }
    val endY = remember { mutableStateOf("600") }
    val duration = remember { mutableStateOf("") }
    val outputKey = remember { mutableStateOf("") }
    val llmPrompt = remember { mutableStateOf("") }
    val inputSource = remember { mutableStateOf("") }
    // One empty line, so the text editor opens with one field.
    val textLines = remember { mutableStateOf(listOf("")) }
    val useCustomText = remember { mutableStateOf(true) }
    val pickedImage = remember { mutableStateOf<Uri?>(null) }
    // Path of the stored reference image; pickedImage only records that an image was picked on
    // this visit.
    val imageRef = remember { mutableStateOf<String?>(null) }
    val packageName = remember { mutableStateOf("") }
    val appLabel = remember { mutableStateOf("") }
    // Swipe turn points in screen pixels, passed through in order between start and end.
    val swipePoints = remember { mutableStateOf(emptyList<Pair<Int, Int>>()) }
    val ocrRules = remember { mutableStateOf(emptyList<OcrJumpRule>()) }
    // Passed to ActionEditorLoadJob; the baseline effect and the gate effect run again whenever it
    // changes.
    val loaded = remember { mutableStateOf(false) }
    // Null until the baseline effect stores the loaded form; Back treats a null baseline as no
    // changes.
    val baseline = remember { mutableStateOf<ActionDraftSnapshot?>(null) }
    val showUnsaved = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val showTypePicker = remember { mutableStateOf(false) }
    val showAppPicker = remember { mutableStateOf(false) }
    val showCoordinates = remember { mutableStateOf(false) }
    // An action loaded as OCR or image matching has passed the VIP / reward gate already.
    val gatePassed = remember { mutableStateOf(false) }
    val preview = remember { mutableStateOf<ImageBitmap?>(null) }

    // Runs once when the screen enters composition and fills the form from storage when editing.
    LaunchedEffect(Unit) {
        ActionEditorLoadJob(
            isEdit, delay, 0, loaded, storage, scriptId, actionId, type, x, y, endX, endY, duration,
            outputKey, llmPrompt, inputSource, textLines, useCustomText, imageRef, swipePoints, ocrRules, packageName,
            context, appLabel,
        ).run()
    }
    // The loaded form is the baseline that Back compares against.
    LaunchedEffect(loaded.value, block = suspendBlock(AddActionStateEffect(
        loaded, delay, type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource, textLines,
        useCustomText, pickedImage, imageRef, packageName, swipePoints, ocrRules, baseline, null,
    )))
    // Only an edited OCR or image-matching action sets the gate; a new action, or one loaded as
    // another type, leaves it to the type picker.
    LaunchedEffect(loaded.value) {
        if (loaded.value && isEdit && (type.value == ActionType.OCR_RECOGNIZE || type.value == ActionType.FIND_IMAGE)) gatePassed.value = true
    }
    // Runs again whenever imageRef changes, so a newly picked image replaces the preview.
    LaunchedEffect(imageRef.value) { loadCoverImage(imageRef.value, preview) }

    // Built on each recomposition from the current states; the header arrow and the system Back
    // both call it.
    val back = AddActionContentAction(
        onNavigateBack, loaded, baseline, delay, type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource,
        textLines, useCustomText, pickedImage, imageRef, packageName, swipePoints, ocrRules, showUnsaved, 0,
    )
    BackHandler { back.invoke() }

    // GetContent returns null when the user cancels, and nothing changes then.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            // Decoding and saving run on the IO dispatcher; a failed decode leaves picked null,
            // which skips the save.
            val picked = withContext(Dispatchers.IO, suspendBlock<ImageBitmap?>(BitmapLoader(context, uri, null)))
            val ref = withContext(Dispatchers.IO) { picked?.let { saveReferenceImage(context, it.asAndroidBitmap()) } }
            // Both states change only once the file is saved, so a failure keeps the previous
            // image.
            if (ref == null) toast(context, ss.imageSaveFailed) else {
                pickedImage.value = uri
                imageRef.value = ref
            }
        }
    }

    // Header, then the scrolling form taking the remaining height, then the bottom bar.
    Column(modifier = Modifier.fillMaxSize().background(ButtonColors.Background)) {
        SubPageHeader(if (isEdit) ss.editActionTitle else ss.addActionTitle, { back.invoke() })
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The whole row opens the type picker.
            Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ButtonColors.Surface)
                    .clickable { showTypePicker.value = true }.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                invokeActionParameterContent(type.value, ss)
                Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    invokeActionParameterLabel(type.value, ss)
                    actionParameterForType(type.value, ss)
                }
                LucideIcon("chevron-right", 18.dp, ButtonColors.TextSecondary)
            }
            Text(ss.paramSettings, color = ButtonColors.TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
            // Arguments are positional and must follow renderActionParameterContent's order. The
            // add-turn-point callback appends the current end point, so with end (540, 600) it
            // adds (540, 600), and non-numeric fields give 0. The source index is ocrBefore's
            // position among otherActions, or null when it is not there.
            renderActionParameterContent(
                type.value, context, supportsCapture,
                x.value, y.value, { x.value = it }, { y.value = it },
                endX.value, endY.value, { endX.value = it }, { endY.value = it },
                duration.value, { duration.value = it },
                outputKey.value, { outputKey.value = it },
                pickedImage.value, imageRef.value, { showCoordinates.value = true }, { gallery.launch("image/*") },
                ocrBefore != null, useCustomText.value, { useCustomText.value = it },
                textLines.value, { textLines.value = it },
                appLabel.value, packageName.value, { showAppPicker.value = true },
                llmPrompt.value, { llmPrompt.value = it },
                isEdit, delay, { inputSource.value = it },
                ocrBefore?.let { otherActions.indexOf(it) }?.takeIf { it >= 0 },
                swipePoints.value, { swipePoints.value = swipePoints.value + ((endX.value.toIntOrNull() ?: 0) to (endY.value.toIntOrNull() ?: 0)) },
                { swipePoints.value = it },
                { preview.value?.let { Image(it, null, Modifier.fillMaxWidth().heightIn(max = 160.dp)) } },
                { IntervalInputRow(delay, ss.waitAfterExec, hint = String.format(ss.waitAfterDefault, defaultWait)) },
                inputSource.value.isNotBlank(), ocrRules.value, { ocrRules.value = it },
                otherActions,
            )
        }
        // The bottom bar, an overload sharing this screen's name.
        AddActionScreen(
            supportsCapture, context, ss, ocrBefore != null, delay, storage, scriptId, isEdit, actionId, onNavigateBack,
            type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource, textLines, useCustomText, imageRef,
            packageName, swipePoints, ocrRules, showDelete,
        )
    }

    // Lists every ActionType; the current type's icon is tinted with the accent colour.
    if (showTypePicker.value) {
        AlertDialog(
            onDismissRequest = { showTypePicker.value = false },
            title = { addActionLabelText(ss) },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
                    items(ActionType.entries.toList()) { t ->
                        val option = ActionOption(t, iconOf(t), ss.actionTypeLabel(t), ss.actionTypeDesc(t), ButtonColors.Accent.value.toLong())
                        // ActionClickHandler gets the running flag, VIP state and gatePassed along
                        // with the form states, and handles choosing t.
                        val onClick = ActionClickHandler(
                            isRunning, context, null, ss, option, isVip, gatePassed,
                            type, x, y, metrics, endX, endY, showTypePicker, swipePoints,
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            LucideIcon(option.icon ?: "circle", 20.dp, if (t == type.value) ButtonColors.Accent else ButtonColors.TextSecondary)
                            Column(modifier = Modifier.padding(start = 12.dp)) {
                                Text(option.title, color = ButtonColors.TextPrimary, fontSize = 15.sp)
                                Text(option.desc, color = ButtonColors.TextSecondary, fontSize = 12.sp)
                            }
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showTypePicker.value = false }) { invokeCancelButtonLabel(strings(), this) } },
        )
    }

    // Save runs AddActionDismissAction; the other button leaves without writing anything.
    if (showUnsaved.value) {
        AlertDialog(
            onDismissRequest = { showUnsaved.value = false },
            title = { addActionTitleText(ss) },
            text = { addActionSubtitleText(ss) },
            confirmButton = {
                val save = AddActionDismissAction(
                    delay, context, showUnsaved, type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource,
                    textLines, useCustomText, imageRef, packageName, swipePoints, ocrRules, storage, ss, scriptId, actionId,
                    onNavigateBack, supportsCapture, ocrBefore != null, isEdit,
                )
                TextButton(onClick = { save.invoke() }) { addActionConfirmText(ss) }
            },
            dismissButton = {
                TextButton(onClick = { showUnsaved.value = false; onNavigateBack() }) { addActionCancelText(ss) }
            },
        )
    }

    // Confirm closes the dialog first, then ActionEditorContent runs the deletion.
    if (showDelete.value) {
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            title = { Text(ss.deleteAction) },
            confirmButton = { addActionDialogSection({ ActionEditorContent(isEdit, storage, scriptId, onNavigateBack, actionId, 0).invoke() }, showDelete, ss) },
            dismissButton = { TextButton(onClick = { showDelete.value = false }) { invokeCancelButtonLabel(strings(), this) } },
        )
    }

    if (showAppPicker.value) {
        AppPickerDialog(context, type.value, showAppPicker, packageName, appLabel)
    }

    // Full-screen layer over the form while showCoordinates is true; its confirm button clears the
    // flag.
    if (showCoordinates.value) {
        CoordinatePicker(metrics, type.value, x, y, endX, endY, swipePoints, showCoordinates)
    }
}

/** Stores a picked image in the app's files; the file's path becomes the action's imageRef. */
private fun saveReferenceImage(context: Context, bitmap: Bitmap): String? = try {
    // Files go under filesDir/find_image with a unique name; any exception while writing returns
    // null.
    val dir = File(context.filesDir, "find_image").apply { mkdirs() }
    val file = File(dir, "${ScriptUtils.generateUniqueId()}.png")
    // PNG is lossless, so the quality argument 100 has no effect.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    file.absolutePath
} catch (_: Exception) {
    null
}

/** Launchable apps to open or close, with a search field. */
@Composable
private fun AppPickerDialog(
    context: Context,
    type: ActionType,
    visible: MutableState<Boolean>,
    packageName: MutableState<String>,
    appLabel: MutableState<String>,
) {
    val ss = subStrings()
    // Null while loading, shown as an empty list.
    val apps = remember { mutableStateOf<List<Pair<String, String>>?>(null) }
    val query = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        // ContextSuspendLambda loads the apps on the IO dispatcher; its result is cast to (label,
        // package) pairs.
        @Suppress("UNCHECKED_CAST")
        apps.value = withContext(Dispatchers.IO, suspendBlock<Any?>(ContextSuspendLambda(context, null))) as List<Pair<String, String>>
    }
    AlertDialog(
        onDismissRequest = { visible.value = false },
        title = { Text(if (type == ActionType.CLOSE_APP) ss.selectAppToClose else ss.selectAppToOpen) },
        text = {
            Column {
                OutlinedTextField(query.value, { query.value = it }, placeholder = { addActionPlaceholderText(ss) }, singleLine = true)
                // Filters on the label, ignoring case; an empty query keeps every app, and the
                // current package is highlighted.
                SelectionList(
                    apps.value.orEmpty().filter { it.first.contains(query.value, ignoreCase = true) },
                    { it.first },
                    listOf(packageName.value),
                ) { app ->
                    packageName.value = app.second
                    // Choosing an app stores its package and label and closes the dialog.
                    appLabel.value = app.first
                    visible.value = false
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { visible.value = false }) { invokeCancelButtonLabel(strings(), this) } },
    )
}

/** A scrolling list of choices; the ones in [selected] are highlighted. */
@Composable
fun SelectionList(
    items: List<Pair<String, String>>,
    labelOf: (Pair<String, String>) -> String,
    selected: List<String>,
    onSelect: (Pair<String, String>) -> Unit,
) {
    // Items are (label, key) pairs; highlighting compares the key, the second element, with
    // selected.
    LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
        items(items) { item ->
            Text(
                labelOf(item),
                color = if (item.second in selected) ButtonColors.Accent else ButtonColors.TextPrimary,
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(vertical = 10.dp),
            )
        }
    }
}

/**
 * Full-screen coordinate picker: the dots stand where the action touches the screen, in screen
 * pixels; dragging one moves it, and releasing writes it back into the form.
 */
@Composable
private fun CoordinatePicker(
    metrics: DisplayMetrics,
    type: ActionType,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    visible: MutableState<Boolean>,
) {
    val ss = subStrings()
    // Subtracted from screen y when drawing, so a dot lands over the screen pixel its value names;
    // CoordinateSetter sets it from the box's layout coordinates and the commit handlers receive
    // it.
    val topOffset = remember { mutableIntStateOf(0) }
    val startActive = remember { mutableStateOf(false) }
    val endActive = remember { mutableStateOf(false) }
    // Index of the turn point being dragged, or -1; the confirm button shows it 1-based.
    val selectedPoint = remember { mutableIntStateOf(-1) }
    // Passed with the drag offsets to the drag start and release handlers.
    val baseX = remember { mutableFloatStateOf(0f) }
    val baseY = remember { mutableFloatStateOf(0f) }
    // Offset added to the active dot's drawn position; DragOffsetUpdater updates it during a drag.
    val dragX = remember { mutableStateOf(0f) }
    val dragY = remember { mutableStateOf(0f) }
    val density = LocalDensity.current
    // Dot diameter in pixels; the offset subtracts half of it so the dot is centred on its point.
    val dot = with(density) { 28.dp.toPx() }

    @Composable
    fun marker(
        label: String, px: Float, py: Float, color: Color, active: Boolean, pressed: MutableState<Boolean>,
        onStart: () -> Unit, onEnd: () -> Unit, onDoubleTap: (() -> Unit)? = null,
    ) {
        // Only the active dot follows the drag; the others stay at their form values.
        val shownX = px + if (active) readFloatAmount(dragX) else 0f
        val shownY = py - topOffset.intValue + if (active) readFloatState(dragY) else 0f
        val held = remember { mutableStateOf(false) }
        // pointerInput is keyed on the label only, so its gesture coroutine survives
        // recomposition; reading the handlers through rememberUpdatedState makes it call the
        // latest ones, built from the current coordinates.
        val currentStart = rememberUpdatedState(onStart)
        val currentEnd = rememberUpdatedState(onEnd)
        Box(
            modifier = Modifier.offset { IntOffset((shownX - dot / 2).roundToInt(), (shownY - dot / 2).roundToInt()) }
                .size(28.dp).clip(CircleShape).background(color)
                .pointerInput(label) {
                    // Each movement is consumed and passed to DragOffsetUpdater with dragX and
                    // dragY.
                    DragGestureHandler(this, { currentStart.value() }, pressed, { currentEnd.value() }, { DismissDialogAction(pressed, dragX, dragY, 0).invoke() }) { change, amount ->
                        change.consume()
                        DragOffsetUpdater(dragX, dragY, 0).invoke(amount.x, amount.y)
                    }
                }
                .pointerInput(label, onDoubleTap) { if (onDoubleTap != null) PointerPressHandler(onDoubleTap, held, this) },
            contentAlignment = Alignment.Center,
        ) { Text(label, color = Color.White, fontSize = 10.sp) }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xCC000000))
            .onGloballyPositioned { CoordinateSetter(topOffset, 1).invoke(it) },
    ) {
        // Unparsable fields are drawn at 0.
        val sx = x.value.toFloatOrNull() ?: 0f
        val sy = y.value.toFloatOrNull() ?: 0f
        val ex = endX.value.toFloatOrNull() ?: 0f
        val ey = endY.value.toFloatOrNull() ?: 0f
        // Region types show a 4 px line between the two corners.
        if (type in regionTypes) {
            Canvas(Modifier.fillMaxSize()) {
                SwipeLineOverlayCanvas(sx, sy - topOffset.intValue, ex, ey - topOffset.intValue, 4f).invoke(this)
            }
        }
        // Double-tapping End (or the last turn point) adds a turn point halfway to End.
        val addTurnPoint = {
            val (lx, ly) = swipePoints.value.lastOrNull() ?: (sx.toInt() to sy.toInt())
            swipePoints.value = swipePoints.value + (((lx + ex.toInt()) / 2) to ((ly + ey.toInt()) / 2))
        }
        // Built each recomposition with the current topOffset; the first commits to x and y, the
        // second to endX and endY, through the markers' release callbacks.
        val commitStart = OffsetResetAction(metrics, topOffset.intValue, baseX, dragX, baseY, dragY, x, y, startActive, 0)
        val commitEnd = OffsetResetAction(metrics, topOffset.intValue, baseX, dragX, baseY, dragY, endX, endY, endActive, 1)
        // Start dot: S on a swipe, 1 otherwise.
        marker(if (type == ActionType.SWIPE) "S" else "1", sx, sy, ButtonColors.Accent, startActive.value, startActive,
            { AddActionDragHandler(sx.toInt(), sy.toInt(), 0, baseX, baseY, selectedPoint, startActive, endActive, dragX, dragY).invoke() },
            { commitStart.invoke() })
        // End dot for swipes and regions; it takes the double-tap only while a swipe has no turn
        // points, then the last turn point does. With start (540, 960), end (540, 600) and no turn
        // points, the first double-tap adds the midpoint (540, 780); double-tapping that point
        // adds (540, 690).
        if (type == ActionType.SWIPE || type in regionTypes) {
            marker(if (type == ActionType.SWIPE) "E" else "2", ex, ey, Color(0xFF34C759), endActive.value, endActive,
                { AddActionDragHandler(ex.toInt(), ey.toInt(), 1, baseX, baseY, selectedPoint, endActive, startActive, dragX, dragY).invoke() },
                { commitEnd.invoke() },
                addTurnPoint.takeIf { type == ActionType.SWIPE && swipePoints.value.isEmpty() })
        }
        if (type == ActionType.SWIPE) {
            // Turn points are numbered from 1; the one matching selectedPoint follows the drag,
            // and its release goes through AddActionDragHandler with swipePoints.
            swipePoints.value.forEachIndexed { i, (px, py) ->
                val active = selectedPoint.intValue == i
                marker("${i + 1}", px.toFloat(), py.toFloat(), Color(0xFFFF9500), active, remember { mutableStateOf(false) },
                    { ResetFormAction(i, px, py, baseX, baseY, selectedPoint, startActive, endActive, dragX, dragY).invoke() },
                    { AddActionDragHandler(metrics, topOffset.intValue, i, baseX, dragX, baseY, dragY, swipePoints, selectedPoint).invoke() },
                    addTurnPoint.takeIf { i == swipePoints.value.lastIndex })
            }
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                when (type) {
                    ActionType.SWIPE -> ss.swipePathDragHint
                    ActionType.INPUT_TEXT -> ss.inputPosDragHint
                    in regionTypes -> ss.ocrRegionDragHint
                    else -> ss.coordDragHint
                },
                color = Color.White, fontSize = 13.sp,
            )
            // The dots write their values on release, so confirm only closes the picker.
            Button(onClick = { visible.value = false }, modifier = Modifier.padding(top = 12.dp)) { addActionCounterSection(selectedPoint, strings()) }
        }
    }
}

/** The bottom bar: delete (when editing) and save. */
@Composable
fun AddActionScreen(
    supportsCapture: Boolean,
    context: Context,
    strings: SubPageStrings,
    hasOcrBefore: Boolean,
    delay: IntervalInputState,
    storage: ScriptStorage,
    scriptId: String,
    isEdit: Boolean,
    actionId: String,
    onDone: () -> Unit,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    duration: MutableState<String>,
    outputKey: MutableState<String>,
    llmPrompt: MutableState<String>,
    inputSource: MutableState<String>,
    textLines: MutableState<List<String>>,
    useCustomText: MutableState<Boolean>,
    imageRef: MutableState<String?>,
    packageName: MutableState<String>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    ocrRules: MutableState<List<OcrJumpRule>>,
    showDelete: MutableState<Boolean>,
) {
    // Delete appears only when editing; save gets twice its width by weight.
    Row(
        modifier = Modifier.fillMaxWidth().background(ButtonColors.Surface).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (isEdit) {
            OutlinedButton(onClick = { showDelete.value = true }, modifier = Modifier.weight(1f)) { addActionScaffoldContent(strings, this) }
        }
        Button(
            onClick = {
                saveAction(
                    supportsCapture, context, strings, hasOcrBefore, delay, storage, scriptId, isEdit, actionId, onDone,
                    type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource, textLines, useCustomText,
                    imageRef, packageName, swipePoints, ocrRules,
                )
            },
            modifier = Modifier.weight(2f),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.Accent),
        ) { addActionButtonContent(isEdit, strings, this) }
    }
}

/** The parameters of the chosen action type. */
@Composable
fun renderActionParameterContent(
    type: ActionType,
    context: Context,
    supportsCapture: Boolean,
    x: String,
    y: String,
    onX: (String) -> Unit,
    onY: (String) -> Unit,
    endX: String,
    endY: String,
    onEndX: (String) -> Unit,
    onEndY: (String) -> Unit,
    duration: String,
    onDuration: (String) -> Unit,
    outputKey: String,
    onOutputKey: (String) -> Unit,
    pickedImage: Uri?,
    imageRef: String?,
    onPickCoordinates: () -> Unit,
    onPickGallery: () -> Unit,
    hasOcrBefore: Boolean,
    useCustomText: Boolean,
    onUseCustomText: (Boolean) -> Unit,
    textLines: List<String>,
    onTextLines: (List<String>) -> Unit,
    appLabel: String,
    packageName: String,
    onPickApp: () -> Unit,
    llmPrompt: String,
    onLlmPrompt: (String) -> Unit,
    isEdit: Boolean,
    delay: IntervalInputState,
    onInputSource: (String) -> Unit,
    ocrSourceIndex: Int?,
    swipePoints: List<Pair<Int, Int>>,
    onAddTurnPoint: () -> Unit,
    onSwipePoints: (List<Pair<Int, Int>>) -> Unit,
    imagePreview: @Composable () -> Unit,
    delayRow: @Composable () -> Unit,
    hasInputSource: Boolean,
    ocrRules: List<OcrJumpRule>,
    onOcrRules: (List<OcrJumpRule>) -> Unit,
    otherActions: List<ScriptAction>,
    onTargetPicked: (Int) -> Unit = {},
) {
    val ss = subStrings()
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ButtonColors.Surface).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Numeric keyboard by default; the output-key fields pass KeyboardOptions.Default instead.
        val numbers = KeyboardOptions(keyboardType = KeyboardType.Number)
        @Composable
        fun field(label: String, value: String, onChange: (String) -> Unit, keyboard: KeyboardOptions = numbers) =
            OutlinedTextField(value, onChange, label = { Text(label) }, singleLine = true, keyboardOptions = keyboard, modifier = Modifier.fillMaxWidth())

        // Point, swipe and region types get X/Y fields and the picker button.
        if (type in pointTypes || type == ActionType.SWIPE || type in regionTypes) {
            val region = type in regionTypes
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // In region mode both rows carry corner labels.
                Box(Modifier.weight(1f)) { field(if (region) ss.regionCornerX else "X", x, onX) }
                Box(Modifier.weight(1f)) { field(if (region) ss.regionCornerY else "Y", y, onY) }
            }
            // A second pair for the swipe end or the opposite corner.
            if (type == ActionType.SWIPE || region) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box(Modifier.weight(1f)) { field(if (region) ss.regionCornerX else ss.endXLabel, endX, onEndX) }
                    Box(Modifier.weight(1f)) { field(if (region) ss.regionCornerY else ss.endYLabel, endY, onEndY) }
                }
            }
            OutlinedButton(onClick = onPickCoordinates) { Text(ss.pickCoords) }
        }
        when (type) {
            // Press length; blank or 0 is stored as 0, which the service runs as its default
            // press.
            ActionType.LONG_PRESS -> field(ss.durationMsLabel, duration, onDuration)
            ActionType.SWIPE -> {
                field(ss.swipeDurationMs, duration, onDuration)
                Text(ss.turnPoint, color = ButtonColors.TextPrimary, fontSize = 14.sp)
                if (swipePoints.isEmpty()) addActionEmptyText(ss)
                // Move up and down swap with the neighbour in a copy: [A, B, C] with C moved up
                // becomes [A, C, B]; the first item cannot move up nor the last down.
                swipePoints.forEachIndexed { i, (px, py) ->
                    renderDotMarker(
                        ss.formatTurnPoint(i + 1), px, py, "X", "Y", Color(0xFFFF9500),
                        caption = ss.waypointLabel,
                        onDelete = { onSwipePoints(swipePoints.filterIndexed { j, _ -> j != i }) },
                        onMoveUp = { if (i > 0) onSwipePoints(swipePoints.toMutableList().apply { add(i - 1, removeAt(i)) }) },
                        onMoveDown = { if (i < swipePoints.size - 1) onSwipePoints(swipePoints.toMutableList().apply { add(i + 1, removeAt(i)) }) },
                    )
                }
                TextButton(onClick = onAddTurnPoint) { groupedParameterCardContent(ss, this) }
            }
            ActionType.OCR_RECOGNIZE -> {
                field(ss.outputVarLabel, outputKey, onOutputKey, KeyboardOptions.Default)
                Text(ss.ocrJumpTitle, color = ButtonColors.TextPrimary, fontSize = 14.sp)
                addActionHintText(ss)
                // Each rule row edits its own index in the rule list.
                ocrRules.forEachIndexed { i, rule ->
                    OcrRuleRow(i, rule, ocrRules, onOcrRules, otherActions)
                }
                TextButton(onClick = { FilterListAction(onOcrRules, ocrRules, 1).invoke() }) { addActionScreenContent(ss, this) }
            }
            ActionType.INPUT_TEXT -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(ss.customTextLabel, color = ButtonColors.TextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
                    Switch(checked = useCustomText, onCheckedChange = onUseCustomText)
                }
                // Custom lines; otherwise a choice of OCR step, or a hint when no OCR step comes
                // before this action.
                if (useCustomText) {
                    CustomInputTextLinesEditor(textLines, onTextLines, { ss.formatCustomTextLine(it) }, ss.addCustomTextLine, ss.deleteCustomTextLine)
                } else if (!hasOcrBefore) {
                    addActionErrorText(ss)
                } else {
                    InputSourcePicker(otherActions, ocrSourceIndex, hasInputSource, onInputSource)
                }
                // Wait before pasting; blank or 0 is saved as 2500 ms.
                field(ss.inputPasteDelayMsLabel, duration, onDuration)
            }
            ActionType.FIND_IMAGE -> {
                Text(ss.referenceImage, color = ButtonColors.TextPrimary, fontSize = 14.sp)
                Text(if (imageRef != null || pickedImage != null) ss.imageSet else ss.imageNotSet, color = ButtonColors.TextSecondary, fontSize = 12.sp)
                // Shows the image loaded from imageRef once it is ready.
                imagePreview()
                OutlinedButton(onClick = onPickGallery) { inputTextSettingsSheetContent(ss, this) }
            }
            ActionType.LLM_RECOGNIZE_IMAGE -> {
                OutlinedTextField(llmPrompt, onLlmPrompt, label = { Text(ss.llmRecognizePromptLabel) }, placeholder = { Text(ss.llmRecognizePromptHint) }, modifier = Modifier.fillMaxWidth())
                field(ss.outputVarLabel, outputKey, onOutputKey, KeyboardOptions.Default)
            }
            ActionType.OPEN_APP, ActionType.CLOSE_APP -> {
                Text(if (type == ActionType.CLOSE_APP) ss.selectAppToClose else ss.selectAppToOpen, color = ButtonColors.TextPrimary, fontSize = 14.sp)
                if (packageName.isNotBlank()) Text("$appLabel ($packageName)", color = ButtonColors.TextSecondary, fontSize = 12.sp)
                // Reads select or reselect depending on whether a package is set.
                OutlinedButton(onClick = onPickApp) { actionParameterField(true, packageName, ss, this) }
            }
            else -> {}
        }
        // Region types need screen capture, which requires Android 11.
        if (type in regionTypes && !supportsCapture) {
            Text(if (type == ActionType.FIND_IMAGE) ss.imageNeedsAndroid11Toast else ss.ocrNeedsAndroid11Toast, color = ButtonColors.TextHint, fontSize = 12.sp)
        }
    }
    // The wait-after row sits below the card for every type.
    Box(Modifier.padding(top = 12.dp)) { delayRow() }
}

/** The OCR step whose text an input action types. */
@Composable
private fun InputSourcePicker(otherActions: List<ScriptAction>, selected: Int?, hasSource: Boolean, onInputSource: (String) -> Unit) {
    val ss = subStrings()
    // OCR steps keep their index in otherActions, so labels show their step numbers.
    val ocrSteps = otherActions.withIndex().filter { it.value.type == ActionType.OCR_RECOGNIZE }
    val menuOpen = remember { mutableStateOf(false) }
    // -1 when no source position was found, which matches no step.
    val chosen = remember { mutableIntStateOf(selected ?: -1) }
    // Set when a source is already stored, so the first effect run does not overwrite it.
    val keepLoaded = remember { mutableStateOf(hasSource) }
    Box {
        OutlinedButton(onClick = { menuOpen.value = true }) {
            // Label: the chosen step; else a generic OCR-result label when a source is stored but
            // matches no listed step; else the placeholder.
            Text(
                ocrSteps.firstOrNull { it.index == chosen.intValue }?.let { ss.formatOcrResultFromStep(it.index + 1) }
                    ?: if (hasSource) ss.ocrResultLabel else ss.inputSource,
            )
        }
        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
            addActionListSection(ocrSteps, chosen, menuOpen)
        }
    }
    // Runs on entry and whenever a step is chosen; with a stored source the first run only clears
    // keepLoaded, without one a preselected step writes its key at once.
    LaunchedEffect(chosen.intValue) {
        if (keepLoaded.value) {
            keepLoaded.value = false
            return@LaunchedEffect
        }
        // Stores ScriptUtils.outputKeyOrId of the chosen step; the service reads the variable
        // store under that same key.
        ocrSteps.firstOrNull { it.index == chosen.intValue }?.let { onInputSource(ScriptUtils.outputKeyOrId(it.value)) }
    }
}

/** The OCR steps to choose from; a choice records its index and closes the menu. */
@Composable
fun addActionListSection(ocrSteps: List<IndexedValue<ScriptAction>>, chosen: MutableIntState, menuOpen: MutableState<Boolean>): Any {
    val ss = subStrings()
    // Labels are 1-based step numbers.
    ocrSteps.forEach { (index, _) ->
        DropdownMenuItem(text = { Text(ss.formatOcrResultFromStep(index + 1)) }, onClick = { RuleListActions(index, chosen, menuOpen).invoke() })
    }
    // Returns Unit typed as Any, like the other label helpers here.
    return Unit
}

/** Confirm button of the delete dialog: closes the dialog, then deletes. */
@Composable
fun addActionDialogSection(onConfirm: () -> Unit, visible: MutableState<Boolean>, strings: SubPageStrings): Any =
    TextButton(onClick = { visible.value = false; onConfirm() }) { addActionFooter(strings(), this) }

/** The picker's confirm label, naming the selected turn point when there is one. */
@Composable
fun addActionCounterSection(selectedPoint: MutableIntState, strings: AppStrings): Any =
    Text(if (selectedPoint.intValue >= 0) "${strings.confirm} (${selectedPoint.intValue + 1})" else strings.confirm)

/** One OCR jump rule: preset text, how it is compared, and the action to jump to. */
@Composable
private fun OcrRuleRow(
    index: Int,
    rule: OcrJumpRule,
    rules: List<OcrJumpRule>,
    onRules: (List<OcrJumpRule>) -> Unit,
    otherActions: List<ScriptAction>,
) {
    val ss = subStrings()
    val menuOpen = remember { mutableStateOf(false) }
    // Typed as (Any?) -> Unit for RuleListActions; the value is cast back to the rule list.
    @Suppress("UNCHECKED_CAST")
    val setRules: (Any?) -> Unit = { onRules(it as List<OcrJumpRule>) }
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(ButtonColors.Background).padding(8.dp)) {
        // Each keystroke goes through RuleFieldUpdater with this rule's index.
        OutlinedTextField(
            rule.matchText, { RuleFieldUpdater(index, onRules, 1, rules).invoke(it) },
            label = { Text(ss.ocrJumpMatchText) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(vertical = 6.dp)) {
            // The operator is stored as a string; the chip matching contains, equals or
            // not_contains is highlighted, and each chip hands its own code to RuleListActions.
            OcrJumpOpChipUpdated(ss.ocrJumpContains, rule.operator == "contains", RuleListActions(setRules, rules, index, 1))
            OcrJumpOpChipUpdated(ss.ocrJumpEquals, rule.operator == "equals", RuleListActions(setRules, rules, index, 2))
            OcrJumpOpChipUpdated(ss.ocrJumpNotContains, rule.operator == "not_contains", RuleListActions(setRules, rules, index, 3))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                // -1 when the target id is null or no longer among the other actions; the button
                // then asks for a target.
                val target = otherActions.indexOfFirst { it.id == rule.targetActionId }
                TextButton(onClick = { menuOpen.value = true }) {
                    Text(
                        if (target >= 0) "${ss.ocrJumpTarget} ${target + 1}. ${ss.actionDescription(otherActions[target])}" else ss.ocrJumpSelectTarget,
                        maxLines = 1,
                    )
                }
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    // Targets are listed by 1-based position in otherActions; picking one copies
                    // the list, replaces this rule with a copy holding the new target id, and
                    // closes the menu.
                    otherActions.forEachIndexed { i, action ->
                        DropdownMenuItem(
                            text = { Text("${i + 1}. ${ss.actionDescription(action)}") },
                            onClick = {
                                menuOpen.value = false
                                onRules(rules.toMutableList().also { it[index] = it[index].copy(targetActionId = action.id) })
                            },
                        )
                    }
                }
            }
            // Removal also goes through RuleListActions, with code 4.
            TextButton(onClick = RuleListActions(setRules, rules, index, 4)) { Text(ss.ocrJumpRemoveRule) }
        }
    }
}

/** A selectable chip, e.g. one way of comparing OCR text. */
@Composable
fun OcrJumpOpChipUpdated(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Selected chips are white on accent; the padded pill is the click area.
    Text(
        label,
        color = if (selected) Color.White else ButtonColors.TextSecondary,
        fontSize = 12.sp,
        modifier = modifier.clip(RoundedCornerShape(14.dp)).background(if (selected) ButtonColors.Accent else ButtonColors.Track)
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 5.dp),
    )
}

/** One turn point of a swipe path: its position, with move up, move down and delete. */
@Composable
@JvmName("renderDotMarker")
fun renderDotMarker(
    title: String,
    x: Int,
    y: Int,
    xLabel: String,
    yLabel: String,
    color: Color,
    alpha: Float = 1f,
    cornerRadius: Float = 8f,
    enabled: Boolean = true,
    visible: Boolean = true,
    caption: String = "",
    onClick: () -> Unit = {},
    onDelete: () -> Unit,
    trailing: @Composable () -> Unit = {},
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    // A hidden marker draws nothing; a disabled one ignores row clicks and disables its three
    // buttons.
    if (!visible) return
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(cornerRadius.dp)).background(ButtonColors.Background.copy(alpha = alpha))
            .clickable(enabled = enabled, onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(title, color = ButtonColors.TextPrimary, fontSize = 13.sp)
            // Caption, then both coordinates with their labels, e.g. caption X 540, Y 780.
            Text("$caption $xLabel $x, $yLabel $y", color = ButtonColors.TextSecondary, fontSize = 12.sp)
        }
        trailing()
        TextButton(onClick = onMoveUp, enabled = enabled) { Text("↑") }
        TextButton(onClick = onMoveDown, enabled = enabled) { Text("↓") }
        TextButton(onClick = onDelete, enabled = enabled) { Text(subStrings().deleteShort) }
    }
}

/** Chosen in the type picker: the new type, with coordinates reset for it; see onActionTypeSelected. */
fun resetActionCoordinates(
    metrics: DisplayMetrics,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    pickerVisible: MutableState<Boolean>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    newType: ActionType,
    isVip: Boolean,
) {
    val w = metrics.widthPixels
    val h = metrics.heightPixels
    // The picker closes even when the same type is chosen, which keeps the form as it is.
    pickerVisible.value = false
    if (type.value == newType) return
    type.value = newType
    // Turn points belong to the old swipe and are dropped.
    swipePoints.value = emptyList()
    // On a 1080 × 2400 screen a region spans (270, 600) to (810, 1800).
    if (newType in regionTypes) {
        // A region covers the middle half of the screen.
        x.value = (w / 4).toString(); y.value = (h / 4).toString()
        endX.value = (w * 3 / 4).toString(); endY.value = (h * 3 / 4).toString()
    } else {
        // Other types start at the centre, (540, 1200) on that screen, and end at 5/16 of the
        // height, (540, 750), so a new swipe goes upward.
        x.value = (w / 2).toString(); y.value = (h / 2).toString()
        endX.value = (w / 2).toString(); endY.value = (h * 5 / 16).toString()
    }
}

/** The picker's choice when no gate applies; the same as [resetActionCoordinates]. */
fun onActionTypeSelected(
    metrics: DisplayMetrics,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    pickerVisible: MutableState<Boolean>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    newType: ActionType,
    isVip: Boolean,
) = resetActionCoordinates(metrics, type, x, y, endX, endY, pickerVisible, swipePoints, newType, isVip)

/**
 * Validates the form and writes the action into the script: a new action is appended, an edited
 * one replaced in place. Then the overlay reloads and [onDone] leaves the screen.
 */
fun saveAction(
    supportsCapture: Boolean,
    context: Context,
    strings: SubPageStrings,
    hasOcrBefore: Boolean,
    delay: IntervalInputState,
    storage: ScriptStorage,
    scriptId: String,
    isEdit: Boolean,
    actionId: String,
    onDone: () -> Unit,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    duration: MutableState<String>,
    outputKey: MutableState<String>,
    llmPrompt: MutableState<String>,
    inputSource: MutableState<String>,
    textLines: MutableState<List<String>>,
    useCustomText: MutableState<Boolean>,
    imageRef: MutableState<String?>,
    packageName: MutableState<String>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    ocrRules: MutableState<List<OcrJumpRule>>,
) {
    val t = type.value
    // parseSeconds turns the wait field into the stored delay or gives null, which stops the save
    // with a hint.
    val delayMs = delay.parseSeconds(70000, true) ?: return toast(context, strings.fillWaitAfterExec)
    // The checks run in this order; the first failure shows its toast and nothing is saved.
    if (t in regionTypes && !supportsCapture) {
        return toast(
            context,
            when (t) {
                ActionType.OCR_RECOGNIZE -> strings.ocrNeedsAndroid11Toast
                ActionType.FIND_IMAGE -> strings.imageNeedsAndroid11Toast
                else -> strings.aiNeedsAndroid11Toast
            },
        )
    }
    if ((t == ActionType.OPEN_APP || t == ActionType.CLOSE_APP) && packageName.value.isBlank()) {
        return toast(context, strings.selectAppRequired)
    }
    // Reading from OCR needs an OCR step before this one and a chosen source.
    if (t == ActionType.INPUT_TEXT && !useCustomText.value && (!hasOcrBefore || inputSource.value.isBlank())) {
        return toast(context, strings.noOcrBeforeHint)
    }
    // Coordinates a type does not use are stored as null: WAIT keeps none, CLICK only x and y.
    val hasPoint = t in pointTypes || t == ActionType.SWIPE || t in regionTypes
    val hasEnd = t == ActionType.SWIPE || t in regionTypes
    // A blank or non-numeric duration is 0; an input step then gets 2500 ms, the same wait the
    // service applies to 0.
    val durationMs = duration.value.trim().toIntOrNull() ?: 0
    // Editing keeps the id, so OCR rules that jump to this action still find it; fields unused by
    // the type are null, and empty lists are stored as null.
    val action = ScriptAction(
        id = if (isEdit) actionId else ScriptUtils.generateUniqueId(),
        type = t,
        x = if (hasPoint) x.value.trim().toIntOrNull() ?: 0 else null,
        y = if (hasPoint) y.value.trim().toIntOrNull() ?: 0 else null,
        endX = if (hasEnd) endX.value.trim().toIntOrNull() ?: 0 else null,
        endY = if (hasEnd) endY.value.trim().toIntOrNull() ?: 0 else null,
        delay = delayMs,
        duration = if (t == ActionType.INPUT_TEXT && durationMs <= 0) 2500 else durationMs,
        outputKey = outputKey.value.trim().takeIf { it.isNotEmpty() && (t == ActionType.OCR_RECOGNIZE || t == ActionType.LLM_RECOGNIZE_IMAGE) },
        inputSourceKey = inputSource.value.takeIf { t == ActionType.INPUT_TEXT && !useCustomText.value },
        text = when (t) {
            // The prompt, null when blank.
            ActionType.LLM_RECOGNIZE_IMAGE -> llmPrompt.value.trim().ifEmpty { null }
            ActionType.INPUT_TEXT -> if (useCustomText.value) ScriptUtils.joinLines(textLines.value) else null
            // Open and close store the package name as text.
            ActionType.OPEN_APP, ActionType.CLOSE_APP -> packageName.value
            else -> null
        },
        imageRef = imageRef.value.takeIf { t == ActionType.FIND_IMAGE },
        swipePoints = swipePoints.value.map { SwipePathPoint(it.first, it.second) }.takeIf { t == ActionType.SWIPE && it.isNotEmpty() },
        ocrJumpRules = ocrRules.value.takeIf { t == ActionType.OCR_RECOGNIZE && it.isNotEmpty() },
    )
    if (isEdit) {
        // Replaces by id in place, keeping the position; if the id is gone nothing changes.
        storage.updateActions(scriptId) { list -> list.map { if (it.id == actionId) action else it } }
    } else {
        storage.appendAction(scriptId, action)
    }
    // The floating overlay reloads so it shows the saved list.
    FloatOverlayService.refreshOverlay()
    onDone()
}

/**
 * Appends an image-capture action of [type] with a fresh id, zeroed numbers and the typed prompt
 * as its text, then closes the dialog ([visible]) and clears the prompt.
 */
fun addCaptureAction(
    context: Context,
    storage: ScriptStorage,
    scriptId: String,
    visible: MutableState<Any?>,
    prompt: MutableState<Any?>,
    type: ActionType,
) {
    // prompt holds a String or null; a blank prompt is saved as null text.
    val text = (prompt.value as String?)?.trim()?.ifEmpty { null }
    // Six zeros fill the positional fields after id and type; only the id, type and text carry
    // values.
    storage.appendAction(scriptId, ScriptAction(ScriptUtils.generateUniqueId(), type, 0, 0, 0, 0, 0, 0, text = text))
    FloatOverlayService.refreshOverlay()
    visible.value = false
    prompt.value = ""
}

/** Deletes the edited action from its script, then leaves the screen. */
fun removeActionFromScript(isEdit: Boolean, storage: ScriptStorage, scriptId: String, onDone: () -> Unit, actionId: String) {
    // A new action has nothing stored, so only the navigation runs.
    if (isEdit) {
        storage.updateActions(scriptId) { list -> list.filter { it.id != actionId } }
        FloatOverlayService.refreshOverlay()
    }
    onDone()
}

/** The form as a value, to compare against the loaded baseline. */
fun createAddActionCallback(
    delay: IntervalInputState,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    duration: MutableState<String>,
    outputKey: MutableState<String>,
    llmPrompt: MutableState<String>,
    inputSource: MutableState<String>,
    textLines: MutableState<List<String>>,
    useCustomText: MutableState<Boolean>,
    pickedImage: MutableState<Uri?>,
    imageRef: MutableState<String?>,
    packageName: MutableState<String>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    ocrRules: MutableState<List<OcrJumpRule>>,
): ActionDraftSnapshot = ActionDraftSnapshot(
    type.value, x.value, y.value, endX.value, endY.value, delay.text.value, delay.unit.value, duration.value,
    outputKey.value, llmPrompt.value, inputSource.value, ScriptUtils.joinLines(textLines.value), useCustomText.value,
    pickedImage.value != null, imageRef.value, packageName.value, swipePoints.value, ocrRules.value,
)

/** Back: with unsaved changes the save-or-discard dialog opens, else the screen closes. */
fun invokeAddActionScreen(
    onBack: () -> Unit,
    loaded: MutableState<Boolean>,
    baseline: MutableState<ActionDraftSnapshot?>,
    delay: IntervalInputState,
    type: MutableState<ActionType>,
    x: MutableState<String>,
    y: MutableState<String>,
    endX: MutableState<String>,
    endY: MutableState<String>,
    duration: MutableState<String>,
    outputKey: MutableState<String>,
    llmPrompt: MutableState<String>,
    inputSource: MutableState<String>,
    textLines: MutableState<List<String>>,
    useCustomText: MutableState<Boolean>,
    pickedImage: MutableState<Uri?>,
    imageRef: MutableState<String?>,
    packageName: MutableState<String>,
    swipePoints: MutableState<List<Pair<Int, Int>>>,
    ocrRules: MutableState<List<OcrJumpRule>>,
    showUnsaved: MutableState<Boolean>,
) {
    val start = baseline.value
    val now = createAddActionCallback(
        delay, type, x, y, endX, endY, duration, outputKey, llmPrompt, inputSource, textLines, useCustomText,
        pickedImage, imageRef, packageName, swipePoints, ocrRules,
    )
    // Before loading, or without a baseline, there is nothing to compare and Back leaves at once;
    // otherwise any difference the snapshot's equals sees opens the dialog.
    if (loaded.value && start != null && start != now) showUnsaved.value = true else onBack()
}

/** Moves turn point [index] of the swipe path to ([x], [y]). */
fun updateSwipePoint(points: MutableState<List<Pair<Int, Int>>>, index: Int, x: Int, y: Int) {
    // An index outside the list leaves it unchanged.
    points.value = points.value.mapIndexed { i, p -> if (i == index) x to y else p }
}

/**
 * Reset a float state to 0.
 */
fun clearFloatState(state: MutableState<Float>) {
    state.value = 0f
}

fun resetAnimatedValue(state: MutableState<Float>) {
    state.value = 0f
}

/**
 * Plain reads of a float state; the coordinate picker's marker reads its drag offsets through
 * readFloatAmount and readFloatState.
 */
fun readFloatAmount(state: MutableState<Float>): Float = state.value

fun readFloatState(state: MutableState<Float>): Float = state.value

fun readFloatState2(state: MutableState<Float>): Float = state.value

fun readFloatField(state: MutableState<Float>): Float = state.value

fun readFloatValue(state: MutableState<Float>): Float = state.value

fun readFloatCache(state: MutableState<Float>): Float = state.value

/**
 * The type row's title in medium weight, with the description below it.
 */
@Composable
fun invokeActionParameterLabel(type: ActionType, strings: SubPageStrings): Any =
    Text(strings.actionTypeLabel(type), color = ButtonColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)

@Composable
fun actionParameterForType(type: ActionType, strings: SubPageStrings): Any =
    Text(strings.actionTypeDesc(type), color = ButtonColors.TextSecondary, fontSize = 12.sp)

/**
 * The type's icon in the accent colour.
 */
@Composable
fun invokeActionParameterContent(type: ActionType, strings: SubPageStrings): Any =
    LucideIcon(iconOf(type), 24.dp, ButtonColors.Accent)

/**
 * Screenshot button label: in progress when disabled, retake when a bitmap exists, else take.
 */
@Composable
fun invokeActionParameterContentButton(enabled: Boolean, strings: SubPageStrings, bitmap: Bitmap?, scope: RowScope): Any =
    Text(if (!enabled) strings.screenshotting else if (bitmap != null) strings.retakeScreenshotCrop else strings.takeScreenshotCrop)

/**
 * Select when no package is set, reselect otherwise; greyed when disabled.
 */
@Composable
fun actionParameterField(enabled: Boolean, text: String, strings: SubPageStrings, scope: RowScope): Any =
    Text(if (text.isBlank()) strings.selectAppLabel else strings.reselectApp, color = if (enabled) Color.Unspecified else ButtonColors.TextHint)

/**
 * Save changes when editing, confirm add otherwise.
 */
@Composable
fun addActionButtonContent(isEdit: Boolean, strings: SubPageStrings, scope: RowScope): Any =
    Text(if (isEdit) strings.saveChanges else strings.confirmAdd, color = Color.White)

/**
 * Fixed JVM names for the one-line text helpers of the dialogs and lists.
 */
@Composable
@JvmName("titleText")
fun addActionTitleText(strings: SubPageStrings): Any = Text(strings.unsavedTitle)

@Composable
@JvmName("subtitleText")
fun addActionSubtitleText(strings: SubPageStrings): Any = Text(strings.unsavedMsg)

@Composable
@JvmName("hintText")
fun addActionHintText(strings: SubPageStrings): Any = Text(strings.ocrJumpHint, color = ButtonColors.TextSecondary, fontSize = 12.sp)

@Composable
@JvmName("labelText")
fun addActionLabelText(strings: SubPageStrings): Any = Text(strings.selectActionType)

@Composable
@JvmName("placeholderText")
fun addActionPlaceholderText(strings: SubPageStrings): Any = Text(strings.searchAppName)

@Composable
@JvmName("emptyText")
fun addActionEmptyText(strings: SubPageStrings): Any = Text(strings.noTurnPointsHint, color = ButtonColors.TextHint, fontSize = 12.sp)

@Composable
@JvmName("errorText")
fun addActionErrorText(strings: SubPageStrings): Any = Text(strings.noOcrBeforeHint, color = ButtonColors.TextHint, fontSize = 12.sp)

@Composable
@JvmName("confirmText")
fun addActionConfirmText(strings: SubPageStrings): Any = Text(strings.save)

@Composable
@JvmName("cancelText")
fun addActionCancelText(strings: SubPageStrings): Any = Text(strings.dontSave)

@Composable
@JvmName("scaffoldContent")
fun addActionScaffoldContent(strings: SubPageStrings, scope: RowScope): Any = Text(strings.deleteAction)

/**
 * The add label and the turn-point label joined with a space.
 */
@Composable fun groupedParameterCardContent(strings: SubPageStrings, scope: RowScope): Any = Text(strings.addBtn + " " + strings.turnPoint)

@Composable fun addActionScreenContent(strings: SubPageStrings, scope: RowScope): Any = Text(strings.ocrJumpAddRule)

@Composable fun inputTextSettingsSheetContent(strings: SubPageStrings, scope: RowScope): Any = Text(strings.pickGallery)

/**
 * The delete label in the danger red defined below.
 */
@Composable fun addActionFooter(strings: AppStrings, scope: RowScope): Any = Text(strings.delete, color = ButtonColors2Danger)

@Composable fun invokeCancelButtonLabel(strings: AppStrings, scope: RowScope): Any = Text(strings.cancel)

/**
 * Red used only for the delete confirmation label.
 */
private val ButtonColors2Danger = Color(0xFFFF4D4F)
