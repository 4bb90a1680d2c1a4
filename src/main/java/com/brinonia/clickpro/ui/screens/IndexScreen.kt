/*
 * Renders the app's main screen as four tabs (local scripts, script market, assistant and account)
 * with a bottom bar that writes tabIndex. All UI state lives in remembered MutableStates declared
 * at the top of IndexScreen, and the callback objects and dialogs read and write those same
 * states. Local scripts come from ScriptStorage through the shared reload callback. Market
 * categories load on the first visit to tab 1, and the market list effect is keyed on tab,
 * category, query and a reload counter. The top-level helpers refresh the script list, member
 * status and permission flags, create numbered scripts, start market downloads and show or hide
 * the floating control by starting FloatOverlayService.
 */
package com.brinonia.clickpro.ui.screens

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.autoclick.UiActionCallback
import app.core.AccessibilityServiceHelper
import app.overlay.OverlayController
import app.overlay.ScriptActionClickHandler
import app.overlay.ScriptUploadAction
import app.script.ScriptUtils
import app.ui.callbacks.CategoryLoadJob
import app.ui.callbacks.DownloadedScriptIdsLoader
import app.ui.callbacks.IndexActionLambda
import app.ui.callbacks.IndexBlockAction
import app.ui.callbacks.IndexLoadDataRef
import app.ui.callbacks.LifecycleObserverEffect
import app.ui.callbacks.MarketCategoryTab
import app.ui.callbacks.MarketScriptAction
import app.ui.callbacks.OverlayPermissionAction
import app.ui.callbacks.RequestDownloadMarketScript
import app.ui.callbacks.ResetTabIndexCoroutine
import app.ui.callbacks.ScriptListLoader
import app.ui.callbacks.ScriptMarketSelect
import app.ui.callbacks.ScriptSelectAction
import app.ui.callbacks.ToggleServiceAction
import app.ui.callbacks.VipInfoLoader
import app.ui.callbacks.WeChatPayJob
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LoginState
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.OrderPoller
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.MarketCoverImage
import com.brinonia.clickpro.ui.components.PermissionGuideDialog
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.CardBackground
import theme.DangerRed
import theme.Primary
import theme.ScreenBackground
import theme.TextHint
import theme.TextPrimary
import theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home: the local scripts, the script market, the smart assistant (only with advanced features on)
 * and the account tab. Lists reload on every resume and whenever [refreshKey] changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IndexScreen(onNavigateTo: (String) -> Unit, refreshKey: Int = 0) {
    val context = LocalContext.current
    val strings = strings()
    val sub = subStrings()
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Fetched once when IndexScreen enters composition; every save, copy, rename and delete on
    // this screen goes through this one storage reference.
    val storage = remember { ScriptStorage.getInstance(context) }
    // Built with the application context rather than the composable's context, and kept across
    // recompositions by remember.
    val marketRepository = remember { MarketRepository(context.applicationContext) }
    val orderPoller = remember { OrderPoller.getInstance() }

    // A SnapshotStateList, so the clear and addAll calls in refreshScriptList recompose the
    // LazyColumn directly. Rows are keyed on item.id.
    val scripts = remember { mutableStateListOf<ScriptItem>() }
    // True between ON_RESUME and ON_PAUSE; the clock only ticks while it is set.
    val visible = remember { mutableStateOf(false) }
    // Seeded from FloatOverlayService.overlayActive on first composition. Later writes come from
    // refreshScriptList and from the floating switch on the account tab.
    val overlayActive = remember { mutableStateOf(FloatOverlayService.overlayActive) }
    // Market ids of the scripts this user already has (local copies and server downloads).
    val downloadedIds = remember { mutableStateOf<Set<Long>>(emptySet()) }
    // Null means no member info. The account card passes it to sub.vipExpireLabel, and
    // loadUserScriptState resets it to null for a logged-out user.
    val vipInfo = remember { mutableStateOf<ScriptUserVipVo?>(null) }
    // Selects the visible tab. 0 is scripts, 1 is market, 2 is assistant, and every other value
    // (the bottom bar uses 3) falls to the account column.
    val tabIndex = remember { mutableIntStateOf(0) }
    // Together with the next two flags, written by checkPermissionGuide and read by
    // PermissionGuideDialog at the end of IndexScreen.
    val showGuide = remember { mutableStateOf(false) }
    val overlayGranted = remember { mutableStateOf(false) }
    val accessibilityGranted = remember { mutableStateOf(false) }
    // Collected as Compose state. Its value decides whether the bottom bar offers tab 2, and it is
    // a key of the ResetTabIndexCoroutine effect.
    val assistantEnabled = LoginState.loggedInFlowWrapper.collectAsState()

    // Seeded at first composition and re-read by the effect keyed on refreshKey and visibility, so
    // a login made on another screen shows once this screen resumes.
    val loggedIn = remember { mutableStateOf(AuthStorage.isLoggedIn()) }
    val userName = remember { mutableStateOf<String?>(null) }
    val logoutDialog = remember { mutableStateOf(false) }
    val shareDialog = remember { mutableStateOf(false) }
    // Set true by the copy button in IndexDialogContent. It is reset only when the share dialog's
    // confirm button closes the dialog.
    val shareCopied = remember { mutableStateOf(false) }
    // remember has no key here, so this keeps the share text from the strings at first
    // composition.
    val shareText = remember { mutableStateOf(strings.shareAppText) }

    // Per-script menu, dialogs and the script handed to a run
    val selectedScript = remember { mutableStateOf<ScriptItem?>(null) }
    // One flag shared by every row. A row's DropdownMenu opens only when this flag is true and
    // selectedScript has that row's id, so at most one menu is shown.
    val menuExpanded = remember { mutableStateOf(false) }
    // Opens ScriptSettingsDialog, but only while selectedScript is non-null.
    val settingsVisible = remember { mutableStateOf(false) }
    val renameVisible = remember { mutableStateOf(false) }
    // Holds the rename field's text. It is pre-filled from the row's name when the rename item is
    // chosen.
    val renameText = remember { mutableStateOf("") }
    // A non-null value opens the delete confirmation for that script. Delete icons set it without
    // touching selectedScript.
    val deleteTarget = remember { mutableStateOf<ScriptItem?>(null) }
    // Assigned just before the run toggle fires and passed into ToggleServiceAction.
    val runTarget = remember { mutableStateOf<ScriptItem?>(null) }

    // Market
    val categories = remember { mutableStateOf<List<MarketCategoryTab>>(emptyList()) }
    // An index into categories. The list effect uses getOrNull, so an index that is out of range
    // simply loads nothing.
    val categoryIndex = remember { mutableIntStateOf(0) }
    // Both category loads and list loads share these loading and error states, so the market tab
    // shows one spinner or one error at a time.
    val marketLoading = remember { mutableStateOf(false) }
    val marketError = remember { mutableStateOf<String?>(null) }
    val marketScripts = remember { mutableStateOf<List<ScriptMarketVo>>(emptyList()) }
    val query = remember { mutableStateOf("") }
    // The market id whose download is in progress. The row with an equal id shows a small spinner
    // in place of its button.
    val downloadingId = remember { mutableStateOf<Long?>(null) }
    // A non-null value opens the download confirmation dialog for that market script.
    val pendingScript = remember { mutableStateOf<ScriptMarketVo?>(null) }
    val vipDialog = remember { mutableStateOf(false) }
    // A counter with no meaning of its own. Incrementing it changes a key of the market list
    // effect, so the effect reruns even when category and query are unchanged.
    val marketReload = remember { mutableIntStateOf(0) }

    // date and time hold the formatted clock text. The ticking effect writes them, and
    // homeStatusCard and HomeContentPanel read them.
    val date = remember { mutableStateOf("") }
    val time = remember { mutableStateOf("") }

    // Keyed on lifecycleOwner, so the observer effect is disposed and built again if the owner
    // changes. The effect object is cast to the extension-function type that DisposableEffect
    // expects.
    DisposableEffect(
        lifecycleOwner,
        effect = LifecycleObserverEffect(
            lifecycleOwner, visible, overlayActive, scripts, storage, scope, downloadedIds,
            marketRepository, vipInfo, tabIndex, context, showGuide, overlayGranted, accessibilityGranted
        ) as DisposableEffectScope.() -> DisposableEffectResult
    )
    // Built once and shared by the create, copy, rename, delete and settings callbacks, so every
    // change to the list refreshes it the same way. Its arguments match those of
    // refreshScriptList.
    val reload = remember { IndexLoadDataRef(scripts, storage, overlayActive, scope, downloadedIds, marketRepository) as () -> Unit }
    // Runs on first composition and again whenever the caller passes a new refreshKey.
    LaunchedEffect(refreshKey) { reload.invoke() }
    // Also keyed on visible.value, so the login state and display name are re-read each time the
    // screen becomes visible or hidden.
    LaunchedEffect(refreshKey, visible.value) {
        loggedIn.value = AuthStorage.isLoggedIn()
        userName.value = if (loggedIn.value) AuthStorage.getDisplayName() else null
    }
    // Restarted whenever the collected assistantEnabled value changes.
    LaunchedEffect(assistantEnabled.value, block = ResetTabIndexCoroutine(assistantEnabled, tabIndex, null) as suspend CoroutineScope.() -> Unit)
    // The clock on the status card, refreshed every second while the screen is shown
    LaunchedEffect(visible.value) {
        // This is a do-while loop, so one tick is written even when visible is false, and the card
        // shows a time before the first resume. When the screen pauses, the changed key cancels
        // the loop, and the restarted effect writes once and exits.
        do {
            val now = Date()
            // A new formatter is built on each tick, so the current default locale is applied. The
            // pattern gives year-month-day followed by the full weekday name.
            date.value = SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(now)
            // A 24-hour clock with seconds.
            time.value = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now)
            // A suspending delay, so cancelling the effect ends the loop right here.
            delay(1000L)
        } while (visible.value)
    }
    LaunchedEffect(tabIndex.intValue) {
        // Categories load only when tab 1 is entered while the list is empty. A successful load is
        // reused on later visits; if the list is still empty, the next visit to tab 1 tries again.
        if (tabIndex.intValue == 1 && categories.value.isEmpty()) {
            // run() is called directly inside the effect's coroutine. It is given the loading and
            // error states and the category index to update.
            CategoryLoadJob(marketRepository, marketLoading, marketError, sub, categories, categoryIndex).run()
        }
    }
    // The first key is the Boolean tabIndex == 1, not the index itself. Switching between tabs 0,
    // 2 and 3 keeps it false and does not restart this effect, while every keystroke in the search
    // field does.
    LaunchedEffect(tabIndex.intValue == 1, categoryIndex.intValue, categories.value, query.value, marketReload.intValue) {
        // null when the categories are still empty or the index is out of range. In that case the
        // block does nothing.
        val tab = categories.value.getOrNull(categoryIndex.intValue)
        if (tabIndex.intValue == 1 && tab != null) {
            ScriptListLoader(marketRepository, query.value.isNotBlank(), tab, query.value, marketLoading, marketError, marketScripts, sub)
        }
    }

    // Editor routes are built as "script_editor/" followed by the script's id.
    val openScript: (String) -> Unit = { id -> onNavigateTo("script_editor/$id") }
    // Not remembered, so it is built again on every recomposition with the current states. It is
    // handed to the market tab as the per-item callback.
    val requestDownload = RequestDownloadMarketScript(
        context, onNavigateTo, downloadedIds, pendingScript, scope, marketRepository, downloadingId,
        scripts, storage, overlayActive, orderPoller, vipDialog
    ) as (ScriptMarketVo) -> Unit

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        // weight(1f) gives this Box all the height left above the bottom bar. The floating add
        // button is aligned inside it.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (tabIndex.intValue) {
                0 -> Column(modifier = Modifier.fillMaxSize()) {
                    indexToolbar(onNavigateTo, shareDialog, strings)
                    // The 96dp bottom padding lets the last row scroll clear of the add button: a
                    // 56dp circle plus 20dp of padding comes to 76dp from the bottom edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp, 0.dp, 16.dp, 96.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                                    .background(Brush.horizontalGradient(listOf(Color(0xFF2B5BD7), Color(0xFF3D8BFF))))
                                    .padding(16.dp)
                            ) {
                                // The gradient card shows three lines: the app name, the large
                                // time and the date.
                                homeTabContent(date, time, strings)
                                homeStatusCard(date, time, strings)
                                HomeContentPanel(date, time, strings)
                                // Read directly during composition. Nothing here observes the
                                // service, so the label changes on the next recomposition.
                                val serviceOn = AccessibilityServiceHelper.isAccessibilityEnabled(context)
                                // Tapping the label opens the permission guide only while the
                                // service is off. When it is on, the tap does nothing.
                                Text(
                                    if (serviceOn) strings.serviceOn else strings.serviceOff,
                                    color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp,
                                    modifier = Modifier.padding(top = 6.dp).clickable { if (!serviceOn) showGuide.value = true }
                                )
                            }
                        }
                        item {
                            // Four tiles: create, record, schedule and import/export. The create
                            // tile is built with the same IndexBlockAction arguments as the
                            // floating add button, so the two do the same thing.
                            ControlButtonRow(
                                IndexBlockAction(sub, scripts, storage, reload, openScript, 0) as () -> Unit,
                                OverlayPermissionAction(context, { (context as? Activity)?.moveTaskToBack(true); Unit }, 0) as () -> Unit,
                                { onNavigateTo("scheduled_tasks") },
                                { onNavigateTo("script_import_export") }
                            )
                        }
                        item { HomeContentText(strings) }
                        // The empty state is an extra item. For an empty list, itemsIndexed below
                        // adds no rows.
                        if (scripts.isEmpty()) {
                            item {
                                Column(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                    HomeEmptyContent(strings)
                                    indexEmptyState(strings)
                                    Spacer(Modifier.height(16.dp))
                                    showHomeScriptEmptyButton(
                                        strings.newScript, strings.newScriptDesc, Color(0xFF2B5BD7), Color(0xFF3D8BFF), Color.White,
                                        IndexBlockAction(sub, scripts, storage, reload, openScript, 1) as () -> Unit
                                    )
                                }
                            }
                        }
                        // Keys must be unique: LazyColumn rejects duplicate keys, so every script
                        // id in storage has to be distinct. Copies and new scripts get fresh ids
                        // from generateUniqueId for this reason.
                        itemsIndexed(scripts, key = { _, item -> item.id }) { index, item ->
                            Box(
                                modifier = Modifier.combinedClickable(
                                    onClick = { openScript(item.id) },
                                    onLongClick = ScriptSelectAction(item, selectedScript, menuExpanded, 0) as () -> Unit
                                )
                            ) {
                                ScriptItemRow(
                                    item,
                                    index,
                                    {
                                        // Assigned before the action is built, so runTarget
                                        // already holds this row when ToggleServiceAction reads
                                        // it.
                                        runTarget.value = item
                                        // The first argument uses the same running test as
                                        // ScriptItemRow's icon: true only when the service is
                                        // running and its current script id equals this row's id.
                                        ToggleServiceAction(
                                            FloatOverlayService.runningState.value && FloatOverlayService.currentScriptId == item.id,
                                            context, storage, item.id, runTarget, 1
                                        ).invoke()
                                    },
                                    { openScript(item.id) },
                                    {
                                        // The copy keeps every other field, actions included, but
                                        // gets a new id, the name with the copy suffix, the
                                        // current time as createTime, and lastRunTime 0, so its
                                        // row shows the never-run text. For example, "Demo"
                                        // becomes "Demo" plus copySuffix.
                                        storage.saveScript(
                                            item.copy(
                                                id = ScriptUtils.generateUniqueId(),
                                                name = item.name + strings.copySuffix,
                                                createTime = System.currentTimeMillis(),
                                                lastRunTime = 0L
                                            )
                                        )
                                        // Reloads the list right after the save so the copy
                                        // appears at once.
                                        reload.invoke()
                                    },
                                    { deleteTarget.value = item }
                                )
                                // The menu is visible only for the selected row, even though
                                // menuExpanded is shared by every row.
                                DropdownMenu(
                                    expanded = menuExpanded.value && selectedScript.value?.id == item.id,
                                    onDismissRequest = { menuExpanded.value = false }
                                ) {
                                    // Closes the menu first, then passes the item and the settings
                                    // flag to ScriptSelectAction.
                                    DropdownMenuItem(
                                        text = { Text(strings.scriptSettings) },
                                        onClick = {
                                            menuExpanded.value = false
                                            ScriptSelectAction(item, selectedScript, settingsVisible, 1).invoke()
                                        }
                                    )
                                    // A row's menu only opens once selectedScript equals that row,
                                    // so by this point the rename dialog below, which requires
                                    // selectedScript, will find this item.
                                    DropdownMenuItem(
                                        text = { Text(strings.rename) },
                                        onClick = {
                                            // Pre-fills the rename dialog with the script's name and closes the menu
                                            setMenuVisible(menuExpanded, false)
                                            renameText.value = item.name
                                            renameVisible.value = true
                                        }
                                    )
                                    // ScriptUploadAction also receives the menu flag and the
                                    // selection, so it can close or clear them itself.
                                    DropdownMenuItem(
                                        text = { Text(strings.uploadToMarket) },
                                        // Uploading needs a login and at least one action
                                        onClick = ScriptUploadAction(context, onNavigateTo, item, menuExpanded, selectedScript) as () -> Unit
                                    )
                                }
                            }
                        }
                    }
                }
                // Every value is passed as a plain snapshot. Search edits write query, which is a
                // key of the list effect, so the list request restarts on each change.
                1 -> marketContentEntry(
                    sub,
                    marketScripts.value,
                    categoryIndex.intValue,
                    categories.value,
                    marketLoading.value,
                    query.value,
                    downloadingId.value,
                    downloadedIds.value,
                    marketError.value,
                    requestDownload,
                    { query.value = it },
                    {
                        // Retry picks what failed: with no categories it reloads them, otherwise
                        // it bumps marketReload to rerun only the list effect.
                        if (categories.value.isEmpty()) {
                            // A click callback is not a coroutine, so the category job is started
                            // in the screen's scope here. In the tab effect, by contrast, it runs
                            // inline.
                            scope.launch { CategoryLoadJob(marketRepository, marketLoading, marketError, sub, categories, categoryIndex).run() }
                        } else {
                            marketReload.intValue++
                        }
                    },
                    { categoryIndex.intValue = it }
                )
                // Reachable only through the bottom bar, and that bar offers index 2 only while
                // assistantEnabled is true.
                2 -> SmartAssistantContent()
                else -> Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(CardBackground).padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(48.dp).clip(CircleShape).background(Primary),
                            contentAlignment = Alignment.Center
                        ) { LucideIcon("user", 24.dp, Color.White) }
                        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                            // userName is null whenever the user is logged out, so the
                            // not-logged-in label appears in that case.
                            Text(userName.value ?: strings.notLoggedIn, color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                            Text(
                                if (loggedIn.value) sub.vipExpireLabel(vipInfo.value) else strings.loginForMore,
                                color = TextSecondary, fontSize = 12.sp
                            )
                        }
                        // The login button appears only while logged out. A logged-in user sees
                        // the member expiry label instead.
                        if (!loggedIn.value) {
                            Button(onClick = { onNavigateTo("login") }, colors = ButtonDefaults.buttonColors(containerColor = Primary)) {
                                indexTextButtonLambda(strings, this)
                            }
                        }
                    }
                    indexActionsContent(strings, { onNavigateTo("vip") }, { onNavigateTo("promotion") }, { shareDialog.value = true })
                    drawMineMenuItem(strings.executionSettings, sub.globalPlaySettingsDesc, false, false, {}, { onNavigateTo("global_play_settings") })
                    drawMineMenuItem(strings.scheduledTasks, strings.scheduledTasksDesc, false, false, {}, { onNavigateTo("scheduled_tasks") })
                    // Switch path: toggleFloatingControl runs first, then the state becomes on &&
                    // canDrawOverlay. Turning it on without overlay permission opens the
                    // permission flow and leaves the switch off.
                    drawMineMenuItem(
                        strings.openFloating, strings.openFloatingDesc, overlayActive.value, true,
                        { on -> toggleFloatingControl(context, on); overlayActive.value = on && OverlayController.canDrawOverlay(context) },
                        { toggleFloatingControl(context, !overlayActive.value); overlayActive.value = !overlayActive.value && OverlayController.canDrawOverlay(context) }
                    )
                    drawMineMenuItem(strings.moreFunctions, strings.languageDesc, false, false, {}, { onNavigateTo("more_functions") })
                    // The logout item is shown only while logged in. Its subtitle is the user
                    // name, or empty, which drawMineMenuItem hides.
                    if (loggedIn.value) {
                        drawMineMenuItem(strings.logout, userName.value ?: "", false, false, {}, { logoutDialog.value = true })
                    }
                    // The weighted spacer takes the leftover height, so the developer info sits at
                    // the bottom of the column.
                    Spacer(Modifier.weight(1f))
                    showMineDeveloperInfo(Modifier.fillMaxWidth())
                }
            }
            // Drawn after the tab content in the same Box, so it floats over the list at the
            // bottom-end corner, on tab 0 only.
            if (tabIndex.intValue == 0) {
                ActionButton(
                    IndexBlockAction(sub, scripts, storage, reload, openScript, 0) as () -> Unit,
                    Modifier.align(Alignment.BottomEnd).padding(20.dp)
                )
            }
        }
        // The bar writes the chosen index straight into tabIndex, which switches the content above
        // and triggers the tab-keyed market effects.
        showBottomNavBar(tabIndex.intValue, assistantEnabled.value) { tabIndex.intValue = it }
    }

    // Shown only when a script is selected and settingsVisible is set. Its save callback hides the
    // dialog and then reloads the list.
    selectedScript.value?.takeIf { settingsVisible.value }?.let { item ->
        ScriptSettingsDialog(
            item,
            { setFlagState(settingsVisible, false) },
            { setFlagState(settingsVisible, false); reload.invoke() },
            onNavigateTo
        )
    }
    if (renameVisible.value) {
        // The dialog needs the selection as well as the flag; with no selected script, nothing is
        // drawn even when renameVisible is true.
        selectedScript.value?.let { item ->
            AlertDialog(
                onDismissRequest = { renameVisible.value = false },
                title = { IndexTitleText(strings) },
                text = {
                    OutlinedTextField(
                        value = renameText.value,
                        onValueChange = { renameText.value = it },
                        singleLine = true,
                        label = { HomeContentLabel(strings) }
                    )
                },
                confirmButton = { HomeContentAction(context, item, storage, reload, renameText, renameVisible, strings) },
                dismissButton = { TextButton(onClick = { renameVisible.value = false }) { homeScriptButtonText(strings, this) } }
            )
        }
    }
    // Keyed only on deleteTarget, so it works whether or not the row was selected by a long press.
    deleteTarget.value?.let { item ->
        AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            title = { IndexSubtitleText(strings) },
            text = { Text(item.name, color = TextSecondary) },
            confirmButton = { HomeScriptRow(storage, item, reload, deleteTarget, menuExpanded, selectedScript, strings) },
            dismissButton = { TextButton(onClick = { deleteTarget.value = null }) { homeContentButtonContent(strings, this) } }
        )
    }
    // A null name in the market data falls back to the unnamed-script label. Cancelling through
    // indexMarketList clears pendingScript, which closes the dialog.
    pendingScript.value?.let { vo ->
        AlertDialog(
            onDismissRequest = { pendingScript.value = null },
            title = { Text(strings.downloadConfirm) },
            text = { Text(vo.name ?: sub.unnamedScript, color = TextSecondary) },
            confirmButton = {
                TextButton(
                    onClick = MarketScriptAction(
                        vo, context, onNavigateTo, scope, marketRepository, downloadingId, scripts, storage,
                        overlayActive, downloadedIds, orderPoller, vipDialog, pendingScript
                    ) as () -> Unit
                ) { homeMarketButtonText(strings, this) }
            },
            dismissButton = { indexMarketList(pendingScript, strings) }
        )
    }
    // The member-required dialog. Confirm closes it first and then navigates to the "vip" route;
    // cancel only closes it.
    if (vipDialog.value) {
        AlertDialog(
            onDismissRequest = { vipDialog.value = false },
            title = { IndexFooterText(strings) },
            confirmButton = {
                TextButton(onClick = { vipDialog.value = false; onNavigateTo("vip") }) { indexFooterButtonText(strings, this) }
            },
            dismissButton = { indexFooter(vipDialog, strings) }
        )
    }
    // The logout confirmation. IndexActionLambda receives the login, name and dialog states, so it
    // can update the account card and close the dialog.
    if (logoutDialog.value) {
        AlertDialog(
            onDismissRequest = { logoutDialog.value = false },
            title = { indexHeader(strings) },
            confirmButton = {
                TextButton(onClick = IndexActionLambda(context, loggedIn, userName, logoutDialog, 1) as () -> Unit) {
                    indexActionButtonText(strings, this)
                }
            },
            dismissButton = { indexDialogContent(logoutDialog, strings) }
        )
    }
    // Confirm closes the dialog and also resets shareCopied, so the next open starts in the
    // uncopied state.
    if (shareDialog.value) {
        AlertDialog(
            onDismissRequest = { shareDialog.value = false },
            title = { AppShareDialogTitle(strings) },
            text = { IndexDialogContent(shareDialog, context, shareCopied, shareText, strings) },
            confirmButton = { appShareDialogHeader({ shareDialog.value = false; shareCopied.value = false }, strings) }
        )
    }
    // The guide gets the latest grant flags, a callback holding all three permission states, and a
    // plain close that only clears showGuide.
    if (showGuide.value) {
        PermissionGuideDialog(
            overlayGranted.value,
            accessibilityGranted.value,
            IndexActionLambda(context, showGuide, overlayGranted, accessibilityGranted, 0) as () -> Unit,
            { showGuide.value = false }
        )
    }
}

/** Sets a flag state; used by callbacks that close menus and dialogs. */
fun setFlagState(state: MutableState<in Boolean>, value: Boolean) {
    // The in-projection accepts any state whose type can hold a Boolean, such as
    // MutableState<Boolean> or MutableState<Any?>.
    state.value = value
}

/**
 * Same behaviour as setFlagState; the rename menu item uses it to close the shared menu.
 */
fun setMenuVisible(state: MutableState<in Boolean>, visible: Boolean) {
    state.value = visible
}

/** Leaves the app for the launcher, so the overlay (already switched to [scriptId]) is in front. */
fun minimizeToOverlay(context: Context, scriptId: String) {
    // Launches the home screen, which moves this app to the background. FLAG_ACTIVITY_NEW_TASK is
    // needed when the context is not an Activity.
    context.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun MutableState<Boolean>.setToggleState(value: Boolean) {
    this.value = value
}

/**
 * Reloads the local scripts into [scripts] and the overlay flag, then the market ids this user
 * owns: those of the local copies at once, plus the server's download list when logged in.
 */
fun refreshScriptList(
    scripts: SnapshotStateList<ScriptItem>,
    storage: ScriptStorage,
    listState: MutableState<Boolean>,
    scope: CoroutineScope,
    pendingState: MutableState<Set<Long>>,
    repository: MarketRepository
) {
    // The list is fully replaced in the order loadScripts returns, not merged, so scripts deleted
    // elsewhere disappear too.
    val items = storage.loadScripts()
    scripts.clear()
    scripts.addAll(items)
    // Resyncs the overlay flag from the service's static field on each refresh.
    listState.value = FloatOverlayService.overlayActive
    // Scripts without a market id are dropped, and the set removes duplicates. Market ids 5, null
    // and 5 give {5}.
    val localIds = items.mapNotNull { it.marketScriptId }.toSet()
    // Local ids are published at once, so owned markers appear before any server reply. A
    // logged-out user keeps only these.
    pendingState.value = localIds
    // Only a logged-in user queries the server list, and that work runs in a launched coroutine,
    // so this function returns without waiting.
    if (AuthStorage.isLoggedIn()) {
        scope.launch { DownloadedScriptIdsLoader(repository, localIds, pendingState) }
    }
}

/** Refreshes the member status of a logged-in user; a logged-out user has none. */
fun loadUserScriptState(scope: CoroutineScope, vipState: MutableState<ScriptUserVipVo?>, repository: MarketRepository) {
    // Logged in: the member info loads asynchronously. Logged out: the state is cleared at once
    // and the overlay's member status is cleared as well.
    if (AuthStorage.isLoggedIn()) {
        scope.launch { VipInfoLoader(repository, vipState) }
    } else {
        vipState.value = null
        OverlayController.clearVipStatus()
    }
}

/**
 * Reads both permissions into their states and raises the guide when one is missing, unless the
 * user chose not to see it again.
 */
fun checkPermissionGuide(
    context: Context,
    showGuide: MutableState<Boolean>,
    overlayGranted: MutableState<Boolean>,
    accessibilityGranted: MutableState<Boolean>
) {
    // Both permissions are read fresh on each call, so a grant made in system settings shows up on
    // the next check.
    overlayGranted.value = OverlayController.canDrawOverlay(context)
    accessibilityGranted.value = AccessibilityServiceHelper.isAccessibilityEnabled(context)
    // The flag defaults to false, so the guide can appear until the user chooses permanent
    // dismissal.
    val dismissed = context.getSharedPreferences("gs_permission_guide_prefs", Context.MODE_PRIVATE).getBoolean("permanently_dismissed", false)
    // The guide shows when either permission is missing. For example, overlay granted but
    // accessibility off gives true. This function only ever sets showGuide to true; closing is
    // left to the dialog's callbacks.
    if (!dismissed && !(overlayGranted.value && accessibilityGranted.value)) {
        showGuide.value = true
    }
}

/** Saves a new empty script named after the first free number, then opens it. */
fun createNewScript(
    strings: SubPageStrings,
    items: List<ScriptItem>,
    storage: ScriptStorage,
    onDone: () -> Unit,
    onOpen: (String) -> Unit
) {
    val names = items.map { it.name }.toSet()
    // Numbering starts at count + 1 and skips names already taken. With two scripts named prefix1
    // and prefix3, 3 is taken and the new one is prefix4. An empty list starts at 1.
    var n = items.size + 1
    while ("${strings.newScriptPrefix}$n" in names) n++
    val item = ScriptUtils.createScript("${strings.newScriptPrefix}$n").copy(id = ScriptUtils.generateUniqueId())
    // Order matters: the script is saved first, then onDone (the list reload), then the editor
    // opens on the new id.
    storage.saveScript(item)
    onDone()
    onOpen(item.id)
}

/** Starts the market download of [script]; a paid one goes through WeChat Pay first. */
fun downloadMarketScript(
    context: Context,
    onLogin: (String) -> Unit,
    scope: CoroutineScope,
    repository: MarketRepository,
    downloadingId: MutableState<Long?>,
    scripts: SnapshotStateList<ScriptItem>,
    storage: ScriptStorage,
    listState: MutableState<Boolean>,
    ownedIds: MutableState<Set<Long>>,
    orderPoller: OrderPoller,
    vipDialog: MutableState<Boolean>,
    script: ScriptMarketVo
) {
    // A market script without an id is ignored with no message.
    val id = script.id ?: return
    scope.launch {
        // WeChatPayJob runs in a launched coroutine and gets every state it may update: the
        // downloading id, the local list, the owned ids and the member dialog.
        WeChatPayJob(id, repository, script, downloadingId, context, scripts, storage, listState, scope, ownedIds, orderPoller, onLogin, vipDialog).run()
    }
}

private fun toggleFloatingControl(context: Context, show: Boolean) {
    // Showing the control needs the overlay permission. Without it, UiActionCallback runs and the
    // function returns without starting the service. Hiding always sends its intent.
    if (show && !OverlayController.canDrawOverlay(context)) {
        UiActionCallback(context, 7).invoke()
        return
    }
    // The service is started with one of two action strings, chosen by show.
    context.startService(Intent(context, FloatOverlayService::class.java).setAction(if (show) "show_control" else "hide_control"))
}

// ---- Home tab ----

@Composable
fun indexToolbar(onNavigate: (String) -> Unit, shareState: MutableState<Boolean>, strings: AppStrings): Any =
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the free width and pushes the two 40dp icon buttons to
        // the right edge.
        Text(strings.appName, color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Box(Modifier.size(40.dp).clickable { onNavigate("scheduled_tasks") }, contentAlignment = Alignment.Center) {
            LucideIcon("timer", 20.dp, TextSecondary)
        }
        Box(Modifier.size(40.dp).clickable { shareState.value = true }, contentAlignment = Alignment.Center) {
            LucideIcon("share-2", 20.dp, TextSecondary)
        }
    }

@Composable
fun homeTabContent(date: MutableState<String>, time: MutableState<String>, strings: AppStrings): Any =
    Text(strings.appName, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)

@Composable
fun homeStatusCard(date: MutableState<String>, time: MutableState<String>, strings: AppStrings): Any =
    Text(time.value, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 6.dp))

@Composable
fun HomeContentPanel(date: MutableState<String>, time: MutableState<String>, strings: AppStrings): Any =
    Text(date.value, color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)

@Composable
fun ControlButtonRow(onCreate: () -> Unit, onRecord: () -> Unit, onSchedule: () -> Unit, onImportExport: () -> Unit) {
    val strings = strings()
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            HomeScriptHeaderAction(strings.newScript, strings.newScriptDesc, Color(0xFF3D8BFF), onCreate, Modifier.weight(1f))
            HomeScriptHeaderAction(strings.record, strings.recordDesc, Color(0xFFFF6B6B), onRecord, Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            HomeScriptHeaderAction(strings.scheduledTasks, strings.scheduledTasksDesc, Color(0xFFF5A623), onSchedule, Modifier.weight(1f))
            HomeScriptHeaderAction(strings.importExportShort, strings.importExportDesc, Color(0xFF34C759), onImportExport, Modifier.weight(1f))
        }
    }
}

@JvmName("HomeScriptHeaderAction")
@Composable
fun HomeScriptHeaderAction(title: String, subtitle: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters: clip comes before background and clickable, so the ripple follows
    // the rounded corners, and padding comes last, so the whole card is touchable.
    Column(
        modifier = modifier.clip(RoundedCornerShape(14.dp)).background(CardBackground).clickable(onClick = onClick).padding(14.dp)
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Text(title, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(top = 8.dp))
        Text(subtitle, color = TextSecondary, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@JvmName("showHomeScriptEmptyButton")
@Composable
fun showHomeScriptEmptyButton(title: String, subtitle: String, startColor: Color, endColor: Color, textColor: Color, onAction: () -> Unit) {
    // The button inverts the card's colours: its container uses textColor and its label uses
    // startColor.
    val strings = strings()
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(startColor, endColor))).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = textColor.copy(alpha = 0.8f), fontSize = 12.sp)
        Button(
            onClick = onAction,
            modifier = Modifier.padding(top = 10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = textColor, contentColor = startColor)
        ) { indexScreenButtonContent(strings, this) }
    }
}

@Composable
fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(56.dp).clip(CircleShape).background(Primary).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        LucideIcon("plus", 26.dp, Color.White)
    }
}

@Composable
fun ScriptItemRow(item: ScriptItem, index: Int, onRun: () -> Unit, onEdit: () -> Unit, onCopy: () -> Unit, onDelete: () -> Unit) {
    // A row shows as running when the service reports running and its current script id equals
    // this item's. The icon then becomes a red stop square.
    val strings = strings()
    val running = FloatOverlayService.runningState.value && FloatOverlayService.currentScriptId == item.id
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardBackground).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the 1-based position: index 0 prints "1".
        Text("${index + 1}", color = TextHint, fontSize = 13.sp, modifier = Modifier.width(24.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(item.name, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            homeScriptItem(strings, item)
        }
        // The icons run in the order run/stop, edit, copy and delete, matching the four callbacks
        // in the parameter list.
        RowIcon(if (running) "square" else "play", if (running) DangerRed else Primary, onRun)
        RowIcon("settings", TextSecondary, onEdit)
        RowIcon("copy", TextSecondary, onCopy)
        RowIcon("trash-2", TextSecondary, onDelete)
    }
}

@Composable
private fun RowIcon(name: String, tint: Color, onClick: () -> Unit) {
    // Each icon sits in a 36dp circular touch target, so its ripple stays round.
    Box(Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        LucideIcon(name, 18.dp, tint)
    }
}

/**
 * Shows the action count and the last-run text. A lastRunTime of 0 or less gives the never-run
 * text, otherwise the time is formatted as month/day hour:minute, so a fresh copy shows never run.
 */
@Composable
fun homeScriptItem(strings: AppStrings, item: ScriptItem): Any =
    Text(
        strings.actionCountFormat.format(item.actions.size) + " · " +
            if (item.lastRunTime > 0L) strings.lastRunFormat.format(SimpleDateFormat("M/d HH:mm", Locale.getDefault()).format(Date(item.lastRunTime))) else strings.neverRun,
        color = TextSecondary, fontSize = 12.sp
    )

/** The delete dialog's confirm button: removes the script and clears the menu and selection. */
@Composable
fun HomeScriptRow(
    storage: ScriptStorage,
    item: ScriptItem,
    onDeleted: () -> Unit,
    deleteTarget: MutableState<ScriptItem?>,
    menuExpanded: MutableState<Boolean>,
    selected: MutableState<ScriptItem?>,
    strings: AppStrings
): Any {
    // Branch 5 cancels the script's scheduled task and location trigger before removing it.
    val delete = ScriptActionClickHandler(
        LocalContext.current.applicationContext, item, storage, onDeleted,
        menuExpanded as MutableState<Any?>, deleteTarget as MutableState<Any?>, 5,
    )
    // The selection is cleared before the delete call, so the rename and settings dialogs, which
    // read selectedScript, cannot keep pointing at the removed script.
    return TextButton(onClick = {
        if (selected.value?.id == item.id) selected.value = null
        delete()
    }) { homeContentTextButton(strings, this) }
}

/** The rename dialog's confirm button: a blank name is refused, else the script is saved renamed. */
@Composable
fun HomeContentAction(
    context: Context,
    item: ScriptItem,
    storage: ScriptStorage,
    onSaved: () -> Unit,
    nameState: MutableState<String>,
    visibleState: MutableState<Boolean>,
    strings: AppStrings
): Any = TextButton(onClick = {
    val name = nameState.value.trim()
    if (name.isEmpty()) {
        // On an empty name the dialog stays open with the current text, so the user can correct
        // it.
        Toast.makeText(context, strings.nameRequired, Toast.LENGTH_SHORT).show()
    } else {
        // The copy keeps the item's id and changes only its name. The dialog hides before onSaved
        // reloads the list.
        storage.saveScript(item.copy(name = name))
        visibleState.value = false
        onSaved()
    }
}) { textButtonLambda77(strings, this) }

@Composable
fun HomeContentText(strings: AppStrings): Any =
    Text(strings.myScripts, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 6.dp))

@Composable
fun HomeEmptyContent(strings: AppStrings): Any = Text(strings.noScripts, color = TextSecondary, fontSize = 15.sp)

@Composable
fun indexEmptyState(strings: AppStrings): Any =
    Text(strings.noScriptsHint, color = TextHint, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))

@Composable
fun IndexTitleText(strings: AppStrings): Any = Text(strings.renameScript)

@Composable
fun IndexSubtitleText(strings: AppStrings): Any = Text(strings.deleteScriptTitle)

@Composable
fun AppShareDialogTitle(strings: AppStrings): Any = Text(strings.shareApp)

@Composable
fun indexHeader(strings: AppStrings): Any = Text(strings.logoutConfirm)

@Composable
fun HomeContentLabel(strings: AppStrings): Any = Text(strings.scriptName)

@Composable
fun IndexFooterText(strings: AppStrings): Any = Text(strings.vipRequired)

/** The share dialog's body: the text to share, with copy and system share. */
@Composable
fun IndexDialogContent(
    visibleState: MutableState<Boolean>,
    context: Context,
    copied: MutableState<Boolean>,
    shareText: MutableState<String>,
    strings: AppStrings
): Any = Column {
    Text(shareText.value, color = TextSecondary, fontSize = 13.sp)
    Row(modifier = Modifier.padding(top = 8.dp)) {
        // Copies shareText to the clipboard with the app name as the clip label, then marks it
        // copied and shows a toast.
        TextButton(onClick = {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(strings.appName, shareText.value))
            copied.value = true
            Toast.makeText(context, strings.copied, Toast.LENGTH_SHORT).show()
        }) { appShareDialogButtonText(strings, this) }
        // This OverlayPermissionAction comes from app.overlay, a different class from the one
        // imported for the home tiles. Each button passes the dialog flag along with a different
        // last argument.
        TextButton(onClick = app.overlay.OverlayPermissionAction(context, visibleState, 4) as () -> Unit) { Text(strings.shareAppDesc) }
    }
    Row {
        TextButton(onClick = app.overlay.OverlayPermissionAction(context, visibleState, 2) as () -> Unit) { Text(strings.shareWeChat) }
        TextButton(onClick = app.overlay.OverlayPermissionAction(context, visibleState, 3) as () -> Unit) { Text(strings.shareMoments) }
    }
}

@Composable
fun appShareDialogHeader(onBack: () -> Unit, strings: AppStrings): Any =
    TextButton(onClick = onBack) { Text(strings.confirm) }

@Composable
fun indexMarketList(visibleState: MutableState<ScriptMarketVo?>, strings: AppStrings): Any =
    TextButton(onClick = { visibleState.value = null }) { Text(strings.cancel) }

@Composable
fun indexFooter(visibleState: MutableState<Boolean>, strings: AppStrings): Any =
    TextButton(onClick = { visibleState.value = false }) { indexConfirmButtonText(strings, this) }

@Composable
fun indexDialogContent(visibleState: MutableState<Boolean>, strings: AppStrings): Any =
    TextButton(onClick = { visibleState.value = false }) { Text(strings.cancel) }

// Button labels
@Composable
fun indexScreenButtonContent(strings: AppStrings, scope: RowScope): Any = Text(strings.newScript)

@Composable
fun appShareDialogButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.copyLink)

@Composable
fun homeMarketButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.confirm)

@Composable
fun textButtonLambda77(strings: AppStrings, scope: RowScope): Any = Text(strings.confirm)

@Composable
fun homeContentTextButton(strings: AppStrings, scope: RowScope): Any = Text(strings.delete, color = DangerRed)

@Composable
fun indexFooterButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.becomeVip)

@Composable
fun indexActionButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.logout, color = DangerRed)

@Composable
fun homeScriptButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.cancel)

@Composable
fun homeContentButtonContent(strings: AppStrings, scope: RowScope): Any = Text(strings.cancel)

@Composable
fun indexConfirmButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.cancel)

@Composable
fun indexTextButtonLambda(strings: AppStrings, scope: RowScope): Any = Text(strings.loginNow)

/**
 * Reads subStrings() itself for the retry label, not the AppStrings it is passed.
 */
@Composable
fun indexMarketButtonText(strings: AppStrings, scope: RowScope): Any = Text(subStrings().retry)

// ---- Bottom bar ----

@Composable
fun showBottomNavBar(selected: Int, assistantEnabled: Boolean, onSelect: (Int) -> Unit) {
    // Tab indices stay fixed after filtering. With the assistant off, three items remain, and the
    // account item still selects 3, which the tab switch treats as its default branch.
    val strings = strings()
    Row(
        modifier = Modifier.fillMaxWidth().background(CardBackground).padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        listOf(
            Triple(0, "scroll-text", strings.tabScripts),
            Triple(1, "download", strings.tabMarket),
            Triple(2, "zap", strings.tabAssistant),
            Triple(3, "user", strings.tabMine)
        ).filter { it.first != 2 || assistantEnabled }.forEach { (index, icon, label) ->
            val tint = if (index == selected) Primary else TextHint
            Column(
                modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable { onSelect(index) }.padding(horizontal = 14.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LucideIcon(icon, 20.dp, tint)
                Text(label, color = tint, fontSize = 11.sp)
            }
        }
    }
}

// ---- Market tab ----

@Composable
fun marketContentEntry(
    strings: SubPageStrings,
    scripts: List<ScriptMarketVo>,
    tabIndex: Int,
    tabs: List<MarketCategoryTab>,
    loading: Boolean,
    query: String,
    downloadingId: Long?,
    downloadedIds: Set<Long>,
    errorText: String?,
    onItem: (ScriptMarketVo) -> Unit,
    onQuery: (String) -> Unit,
    onRefresh: () -> Unit,
    onTab: (Int) -> Unit
) {
    val appStrings = strings()
    // Branch order decides what shows. A spinner or an error replaces the list only when the list
    // is empty, so a failed refresh with old results keeps showing those results.
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        IndexSearchField(query, onQuery, Modifier.fillMaxWidth().padding(top = 12.dp))
        LazyRow(modifier = Modifier.padding(vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Category chips: the chip at the current index is filled with the primary colour, and
            // tapping one reports its index through onTab.
            items(tabs.size) { i ->
                val active = i == tabIndex
                Text(
                    tabs[i].label,
                    color = if (active) Color.White else TextSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.clip(RoundedCornerShape(14.dp))
                        .background(if (active) Primary else CardBackground)
                        .clickable { onTab(i) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }
        when {
            loading && scripts.isEmpty() -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Primary)
            }
            errorText != null && scripts.isEmpty() -> Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(errorText, color = TextSecondary, fontSize = 13.sp)
                TextButton(onClick = onRefresh) { indexMarketButtonText(appStrings, this) }
            }
            scripts.isEmpty() -> Text(strings.noMarketScripts, color = TextSecondary, fontSize = 14.sp, modifier = Modifier.padding(24.dp))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(scripts.size) { i ->
                    val vo = scripts[i]
                    Box {
                        MarketScriptItem(vo, ScriptMarketSelect(onItem, vo, 0) as () -> Unit)
                        // A script with a null id never counts as owned.
                        val owned = vo.id != null && vo.id in downloadedIds
                        Box(Modifier.align(Alignment.CenterEnd).padding(end = 12.dp)) {
                            if (downloadingId != null && downloadingId == vo.id) {
                                CircularProgressIndicator(Modifier.size(22.dp), color = Primary, strokeWidth = 2.dp)
                            } else {
                                // The label is chosen like this. Owned shows download. Otherwise
                                // isFree == 0 with a price above 0 shows buy. Any other case shows
                                // download, so isFree 0 with a null price (read as 0.0) shows
                                // download, and so does a null isFree with price 5.
                                Text(
                                    if (owned) strings.downloadBtn else if (vo.isFree == 0 && (vo.price ?: 0.0) > 0.0) strings.buy else strings.downloadBtn,
                                    color = Color.White, fontSize = 12.sp,
                                    modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(if (owned) TextHint else Primary)
                                        .clickable { ScriptMarketSelect(onItem, vo, 1).invoke() }.padding(horizontal = 12.dp, vertical = 6.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun IndexSearchField(query: String, onChange: (String) -> Unit, modifier: Modifier = Modifier) {
    // A single-line field; each edit goes straight to onChange, with no debounce here.
    OutlinedTextField(
        value = query,
        onValueChange = onChange,
        modifier = modifier,
        singleLine = true,
        placeholder = { Text(subStrings().searchScript, color = TextHint) },
        leadingIcon = { LucideIcon("search", 18.dp, TextHint) }
    )
}

@Composable
fun MarketScriptItem(vo: ScriptMarketVo, onClick: () -> Unit) {
    val sub = subStrings()
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardBackground)
            .clickable(onClick = onClick).padding(12.dp).padding(end = 72.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing a Modifier picks the cover overload of MarketScriptItem, not the row overload.
        MarketScriptItem(vo, Modifier.size(44.dp))
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(vo.name ?: sub.unnamedScript, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A script can show both badges, the member-only one and the free one.
                if (vo.vipOnly == 1) Text(" " + sub.vipOnlyBadge, color = Color(0xFFF5C451), fontSize = 11.sp)
                if (vo.isFree == 1) Text(" " + sub.freeBadge, color = Color(0xFF34C759), fontSize = 11.sp)
            }
            // A null or blank description falls back to the no-description text.
            Text(vo.description?.takeIf { it.isNotBlank() } ?: sub.noDescription, color = TextSecondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            scriptMarketLambda77(strings(), vo)
        }
    }
}

/** The cover of a market script: its icon (or cover) image, the preset icon until one loads. */
@Composable
fun MarketScriptItem(vo: ScriptMarketVo, modifier: Modifier = Modifier) {
    MarketCoverImage(vo.icon, vo.cover, vo.vipOnly == 1, modifier)
}

@Composable
fun scriptMarketLambda77(strings: AppStrings, vo: ScriptMarketVo): Any =
    Text(
        listOfNotNull(vo.author, vo.downloadCount?.let { "↓ $it" }, vo.price?.takeIf { vo.isFree != 1 && it > 0.0 }?.let { "¥$it" }).joinToString(" · "),
        color = TextHint, fontSize = 11.sp
    )

// ---- Mine tab ----

@Composable
fun indexActionsContent(strings: AppStrings, onVip: () -> Unit, onPromotion: () -> Unit, onShare: () -> Unit): Any =
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Three equal tiles, each built from an icon name, a label and an action.
        listOf(Triple("crown", strings.memberCenter, onVip), Triple("users", strings.minePromotion, onPromotion), Triple("share-2", strings.shareApp, onShare))
            .forEach { (icon, label, action) ->
                Column(
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(14.dp)).background(CardBackground).clickable(onClick = action).padding(vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LucideIcon(icon, 22.dp, Primary)
                    Text(label, color = TextPrimary, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
                }
            }
    }

@Composable
fun drawMineMenuItem(
    title: String,
    subtitle: String,
    checked: Boolean,
    showSwitch: Boolean,
    onToggle: (Boolean) -> Unit,
    onClick: () -> Unit = {}
) {
    // A tap on the row always runs onClick. With showSwitch set, the Switch reports changes
    // through onToggle; otherwise a chevron is drawn and onToggle is never called.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(CardBackground).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = TextPrimary, fontSize = 15.sp)
            if (subtitle.isNotEmpty()) Text(subtitle, color = TextSecondary, fontSize = 12.sp)
        }
        if (showSwitch) Switch(checked = checked, onCheckedChange = onToggle) else LucideIcon("chevron-right", 18.dp, TextHint)
    }
}

@Composable
fun showMineDeveloperInfo(modifier: Modifier = Modifier) {
    val sub = subStrings()
    val context = LocalContext.current
    Column(modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(sub.developerInfo, color = TextHint, fontSize = 11.sp)
        // Tapping the contact line runs UiActionCallback with the composition's context.
        Text(sub.contactLabel + UiActionCallback.CONTACT_EMAIL, color = TextHint, fontSize = 11.sp, modifier = Modifier.clickable { UiActionCallback(context, 10).invoke() })
        Text(sub.appVersionLabel, color = TextHint, fontSize = 11.sp)
    }
}
