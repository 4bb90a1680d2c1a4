/*
 * Builds the settings page: toggle rows, a card for downloading the on-device model, links to
 * other pages, and dialogs for choosing a language and deleting the account. MoreFunctionsScreen
 * keeps the page's state in remembered MutableState holders, seeds them from stored preferences
 * and login status, and hands the same holders to the list content and dialog pieces, so a write
 * in any of them recomposes the page. Download progress comes from a shared state flow, and
 * effects keyed on its fields react when a download starts, stops or advances. List rows open a
 * dialog by setting its boolean holder, and the dialog's buttons clear it.
 */
package com.brinonia.clickpro.ui.screens

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import com.brinonia.clickpro.ui.localization.AppStrings
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.data.AppContextHolder
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.LoginState
import com.brinonia.clickpro.data.ScriptPrefs
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.smartStrings
import ai.local.ModelDownloadManager
import ai.local.ModelDownloader2
import app.autoclick.UiActionCallback
import app.overlay.StateValueCallback
import theme.ButtonColors2
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import app.assistant.AssistantSettings
import app.ui.callbacks.LanguageSwitchAction
import app.ui.callbacks.MoreFunctionsListContent
import app.ui.callbacks.OverlayToggleHandler
import app.ui.callbacks.PrivacySettingsLoader
import app.ui.callbacks.StateRefreshSuspend
import app.ui.callbacks.ToastOnToggleSuspend
import kotlinx.coroutines.CoroutineScope

@JvmName("renderLanguageOptionRow")
@Composable
fun LanguageOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // The weight on the label takes all spare width, which pushes the check mark to the row's far
    // end, and the whole row is the tap target, not just the text.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = ButtonColors2.textPrimary,
            fontSize = 15.sp,
        )
        // Only the selected option shows a check, so an unselected row ends right after its label.
        if (selected) {
            LucideIcon("check", 18.dp, ButtonColors2.accent)
        }
    }
}

/**
 * Draws one settings card with an icon tile, a title, a subtitle and an optional switch or chevron
 * at the end. The card takes taps only when onClick is given and hasSwitch is false. A switch row
 * changes only through the Switch itself, so an onClick passed with hasSwitch has no effect.
 */
@JvmName("renderMenuRow")
@Composable
fun MenuRow(
    icon: String,
    title: String,
    subtitle: String,
    hasSwitch: Boolean,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    val clickModifier = if (onClick != null && !hasSwitch) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }
    // Modifier order matters here. The first 10dp padding sits outside the clip and background,
    // leaving a gap between stacked cards. The clickable comes before the last 14dp padding, so
    // the whole card, padding included, reacts to taps.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(ButtonColors2.surface)
            .then(clickModifier)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(ButtonColors2.iconBackground),
            contentAlignment = Alignment.Center,
        ) {
            LucideIcon(icon, 20.dp, ButtonColors2.accent)
        }
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            Text(title, color = ButtonColors2.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(
                subtitle,
                modifier = Modifier.padding(top = 2.dp),
                color = ButtonColors2.textSecondary,
                fontSize = 12.sp,
            )
        }
        // A switch row ends with the Switch, and a plain row with an onClick ends with a chevron.
        // A row with neither ends with nothing.
        if (hasSwitch) {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = ButtonColors2.accent,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = ButtonColors2.switchTrackOff,
                    ),
            )
        } else if (onClick != null) {
            LucideIcon("chevron-right", 16.dp, ButtonColors2.textSecondary)
        }
    }
}

/**
 * Hosts the page. onNavigate receives a route name from the link rows, and onBack leaves the page.
 * onLogout runs only when the user confirms deletion in the delete dialog.
 */
@Composable
fun MoreFunctionsScreen(
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onLogout: () -> Unit = {},
) {
    val context = LocalContext.current
    // This is null when the composition's context is not an Activity, and the language rows then
    // receive null.
    val activity = context as? Activity
    val strings = com.brinonia.clickpro.ui.localization.strings()
    val smart = smartStrings()

    // Each remembered holder reads its stored value only on the first composition. After that, the
    // UI changes only when something writes the holder.
    val personalizedAd = remember { mutableStateOf(AppContextHolder.appLazy.value.getBoolean("personalized_ad_enabled", true)) }
    // advancedFeatures starts from LoginState, while signedIn starts from AuthStorage, so the two
    // login checks are kept in separate holders.
    val advancedFeatures = remember { mutableStateOf(LoginState.isLoggedIn()) }
    val showPositionOnStop = remember { mutableStateOf(ScriptPrefs.getInstance(context).prefs.getBoolean("show_position_on_stop", true)) }
    val signedIn = remember { mutableStateOf(AuthStorage.isLoggedIn()) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }

    // This value is not remembered, so it is recomputed on every recomposition and follows the
    // current language without extra state.
    val languageLabel =
        if (LanguageUtil.isEnglish()) {
            strings.languageEnglish
        } else {
            strings.languageChinese
        }

    val downloader = remember { ModelDownloader2(context) }
    // Remembered, so isModelDownloaded is called only on the first composition, and the effects
    // below receive this holder to update it.
    val modelDownloaded = remember { mutableStateOf(downloader.isModelDownloaded()) }

    // collectAsState recomposes the page on every emission. isDownloading and progress are read
    // from the latest value each time and serve as effect keys below.
    val downloadState = ModelDownloadManager.stateFlow.collectAsState()
    val isDownloading = downloadState.value.isDownloading
    val progress = downloadState.value.progress

    // Reload the stored settings when the screen is shown
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        Unit,
        block = PrivacySettingsLoader(
            context, downloader, personalizedAd, advancedFeatures, showPositionOnStop, signedIn, modelDownloaded, null
        ) as suspend CoroutineScope.() -> Unit
    )

    // Survives recomposition, so the effect keyed on isDownloading can see what the previous run
    // recorded. A plain local would reset to false on every recomposition.
    val wasDownloading = remember { mutableStateOf(false) }
    // Refresh the model state once a running download has finished; a failed one tells why
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        isDownloading,
        block = ToastOnToggleSuspend(
            isDownloading, downloader, context, smart, wasDownloading, modelDownloaded, downloadState, null
        ) as suspend CoroutineScope.() -> Unit
    )
    // Keyed on progress, so the effect is cancelled and restarted for every new progress value the
    // flow reports.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(progress, block = StateRefreshSuspend(downloader, modelDownloaded, null) as suspend CoroutineScope.() -> Unit)

    // The status-bar inset goes on the outer column so the header clears it, and the list handles
    // the navigation-bar inset itself.
    Column(
        Modifier.fillMaxSize().background(ButtonColors2.background).statusBarsPadding(),
    ) {
        SubPageHeader(strings.moreFunctions, onBack)
        // The extra 32dp at the bottom lets the last row scroll clear of the screen edge.
        @Suppress("UNCHECKED_CAST")
        LazyColumn(
            Modifier.navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 32.dp),
            content = MoreFunctionsListContent(
                strings, languageLabel, context, onNavigate, showLanguageDialog, personalizedAd, advancedFeatures,
                showPositionOnStop, downloader, isDownloading, progress, smart, modelDownloaded, signedIn, showDeleteDialog,
            ) as LazyListScope.() -> Unit,
        )
    }
    // The dialogs are composed after the page, and each stays up while its flag is true. A tap
    // outside or a back press clears the flag through onDismissRequest.
    if (showLanguageDialog.value) {
        // confirmButton is empty because picking a language row already applies the choice, so
        // only a cancel button is offered.
        AlertDialog(
            onDismissRequest = { showLanguageDialog.value = false },
            confirmButton = {},
            dismissButton = { languageDialogCancelButton(showLanguageDialog, strings) },
            title = { ChooseLanguageTitle(strings) },
            text = { languageChooserContent(strings, activity, showLanguageDialog) },
        )
    }
    // The delete dialog pairs a confirm action that signs out and leaves the page with a cancel
    // action that only closes the dialog.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = { deleteDialogConfirmButton(context, strings, onLogout, onBack, showDeleteDialog, signedIn) },
            dismissButton = { deleteDialogCancelButton(showDeleteDialog, strings) },
            title = { DeleteAccountConfirmTitle(strings) },
            text = { DeleteAccountConfirmMessage(strings) },
        )
    }
}

/** The single item of the more-functions list: settings rows, the on-device model card and links. */
@Composable
fun moreFunctionsListItem(
    strings: AppStrings,
    languageLabel: String,
    context: Context,
    onNavigate: (String) -> Unit,
    showLanguageDialog: MutableState<Boolean>,
    personalizedAd: MutableState<Boolean>,
    advancedFeatures: MutableState<Boolean>,
    showPositionOnStop: MutableState<Boolean>,
    downloader: ModelDownloader2,
    isDownloading: Boolean,
    progress: Float,
    smart: AssistantSettings,
    modelDownloaded: MutableState<Boolean>,
    signedIn: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
    scope: LazyItemScope,
): Any {
    // All rows are stacked in one padded Column, so they are laid out together rather than lazily
    // row by row.
    return Column(Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
        // Without a switch, the trailing lambda binds to onClick, so tapping the row sets the flag
        // that opens the language dialog.
        MenuRow(
            "languages",
            strings.language,
            strings.languageDesc + " · " + languageLabel,
            false,
        ) { showLanguageDialog.value = true }
        // For switch rows, the fifth argument is the checked value and the sixth is the change
        // handler. The Switch shows the holder's value, so it moves only if the handler writes the
        // holder.
        MenuRow(
            "megaphone",
            strings.personalizedAd,
            strings.personalizedAdDesc,
            true,
            personalizedAd.value,
            // Stored and handed to the ad SDK at once (StateValueCallback mode 27).
            StateValueCallback(27, personalizedAd) as (Boolean) -> Unit,
        )
        // Same pattern as the row above, with its own holder and callback mode.
        MenuRow(
            "zap",
            strings.advancedFeatures,
            strings.advancedFeaturesDesc,
            true,
            advancedFeatures.value,
            StateValueCallback(28, advancedFeatures) as (Boolean) -> Unit,
        )
        // This toggle goes through OverlayToggleHandler, which receives the context, unlike the
        // two StateValueCallback rows above.
        MenuRow(
            "crosshair",
            strings.showPositionOnStop,
            strings.showPositionOnStopDesc,
            true,
            showPositionOnStop.value,
            OverlayToggleHandler(context, showPositionOnStop, 1) as (Boolean) -> Unit,
        )
        // The model card copies MenuRow's look but is built directly, because it stacks a progress
        // bar and a button under its header.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ButtonColors2.surface)
                .padding(14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LucideIcon("cpu", 20.dp, ButtonColors2.accent)
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    // Both the title and its colour depend on modelDownloaded, so a ready model's
                    // title shows in the accent colour.
                    Text(
                        text = if (modelDownloaded.value) smart.modelReady else smart.modelMissing,
                        color = if (modelDownloaded.value) ButtonColors2.accent else ButtonColors2.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        smart.modelDesc,
                        modifier = Modifier.padding(top = 2.dp),
                        color = ButtonColors2.textSecondary,
                        fontSize = 11.sp,
                    )
                }
            }
            // A partly downloaded model that is not being downloaded right now
            val partial = !modelDownloaded.value && downloader.getDownloadedBytes() > 0L && !downloader.isModelDownloaded()
            // The bar shows during a download and for a partial file. The label reads downloading
            // or paused plus a percentage. For example, progress 0.437 gives (100 * 0.437).toInt()
            // = 43, because toInt truncates rather than rounds.
            if (isDownloading || partial) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    color = ButtonColors2.accent,
                    trackColor = ButtonColors2.background,
                )
                Text(
                    if (isDownloading) {
                        "${smart.downloadingLabel} ${(100 * progress).toInt()}%"
                    } else {
                        "${smart.pausedLabel} ${(100 * progress).toInt()}%"
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    color = ButtonColors2.textTertiary,
                    fontSize = 11.sp,
                )
            }
            // The button appears only when the model is missing and no download is running. In the
            // partial case it sits under the paused bar.
            if (!modelDownloaded.value && !isDownloading) {
                Button(
                    onClick = { UiActionCallback(context, 11).invoke() },
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp).height(40.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = ButtonColors2.accent),
                ) {
                    // partial makes the button offer to resume instead of starting a fresh
                    // download.
                    actionButtonLabel(partial, smart, this)
                }
            }
        }
        // Each link row passes a fixed route string to onNavigate, so a renamed route must be
        // changed here as well.
        MenuRow(
            "search",
            strings.conditionRules,
            strings.conditionRulesDesc,
            false,
        ) { onNavigate("condition_rules") }
        MenuRow(
            "sliders-horizontal",
            strings.variableManage,
            strings.variableManageDesc,
            false,
        ) { onNavigate("variable_manage") }
        MenuRow(
            "file-input",
            strings.scriptImportExport,
            strings.scriptImportExportDesc,
            false,
        ) { onNavigate("script_import_export") }
        MenuRow(
            "save",
            strings.backupRestore,
            strings.backupRestoreDesc,
            false,
        ) { onNavigate("backup_restore") }
        MenuRow(
            "scroll-text",
            strings.runLogs,
            strings.runLogsDesc,
            false,
        ) { onNavigate("run_logs") }
        // The delete row shows only while signedIn is true. Confirming the deletion sets it to
        // false, which removes the row.
        if (signedIn.value) {
            MenuRow(
                "log-out",
                strings.deleteAccount,
                strings.deleteAccountDesc,
                false,
            ) { showDeleteDialog.value = true }
        }
    }
}

/**
 * White text is used because the button's container is the accent colour.
 */
@Composable
fun actionButtonLabel(partial: Boolean, smart: AssistantSettings, scope: RowScope): Any =
    Text(if (partial) smart.resumeButton else smart.downloadButton, color = Color.White, fontSize = 14.sp)

/**
 * Bold title for the language dialog.
 */
@Composable
fun ChooseLanguageTitle(strings: AppStrings): Any = Text(strings.chooseLanguage, fontWeight = FontWeight.Bold)

/**
 * Closes the language dialog without changing the language.
 */
@Composable
fun languageDialogCancelButton(showLanguageDialog: MutableState<Boolean>, strings: AppStrings): Any =
    TextButton(onClick = { showLanguageDialog.value = false }) { languageCancelLabel(strings, this) }

/**
 * Bold title of the delete confirmation dialog.
 */
@Composable
fun DeleteAccountConfirmTitle(strings: AppStrings): Any = Text(strings.deleteAccountConfirmTitle, fontWeight = FontWeight.Bold)

/**
 * The explanatory text under the delete dialog's title.
 */
@Composable
fun DeleteAccountConfirmMessage(strings: AppStrings): Any = Text(strings.deleteAccountConfirmMsg, fontSize = 14.sp)

/**
 * Clears only the dialog flag and leaves signedIn and the stored login as they are.
 */
@Composable
fun deleteDialogCancelButton(showDeleteDialog: MutableState<Boolean>, strings: AppStrings): Any =
    TextButton(onClick = { showDeleteDialog.value = false }) { deleteDialogCancelLabel(strings, this) }

/** Confirming the deletion signs out, closes the dialog and leaves the page. */
@Composable
fun deleteDialogConfirmButton(
    context: Context,
    strings: AppStrings,
    onLogout: () -> Unit,
    onBack: () -> Unit,
    showDeleteDialog: MutableState<Boolean>,
    signedIn: MutableState<Boolean>,
): Any =
    TextButton(onClick = {
        showDeleteDialog.value = false
        signedIn.value = false
        onLogout()
        onBack()
    }) { deleteButtonLabel(strings, this) }

/** The language dialog's two rows; a tap applies the language at once and closes the dialog. */
@Composable
fun languageChooserContent(strings: AppStrings, activity: Activity?, showLanguageDialog: MutableState<Boolean>): Any =
    Column {
        // The two selected flags are opposite results of LanguageUtil.isEnglish(), so exactly one
        // row shows the check. Both rows receive the same activity and dialog holder and differ
        // only in the third argument.
        LanguageOptionRow(strings.languageChinese, !LanguageUtil.isEnglish(), LanguageSwitchAction(activity, showLanguageDialog, 0) as () -> Unit)
        LanguageOptionRow(strings.languageEnglish, LanguageUtil.isEnglish(), LanguageSwitchAction(activity, showLanguageDialog, 1) as () -> Unit)
    }

/**
 * Label for the language dialog's cancel button.
 */
@Composable
fun languageCancelLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.cancel)

/**
 * The danger colour sets the delete label apart from the plain cancel label next to it.
 */
@Composable
fun deleteButtonLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.delete, color = ButtonColors2.danger)

/**
 * Label for the delete dialog's cancel button, the same text as the language dialog's cancel.
 */
@Composable
fun deleteDialogCancelLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.cancel)
