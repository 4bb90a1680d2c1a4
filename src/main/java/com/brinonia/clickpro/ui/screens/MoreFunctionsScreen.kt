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
import theme.ButtonColors2

@Composable
private fun LanguageOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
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
        if (selected) {
            LucideIcon("check", 18.dp, ButtonColors2.accent)
        }
    }
}

@Composable
private fun MenuRow(
    icon: String,
    title: String,
    subtitle: String,
    hasSwitch: Boolean,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // Rows with a switch never get a row-wide click, even if onClick is given, so the value
    // changes only through the Switch itself.
    val clickModifier = if (onClick != null && !hasSwitch) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }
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
            // The chevron appears only on rows that navigate or open something, never on switch
            // rows.
            LucideIcon("chevron-right", 16.dp, ButtonColors2.textSecondary)
        }
    }
}

@Composable
fun MoreFunctionsScreen(
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onLogout: () -> Unit = {},
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; it is passed on unchanged to setEnglish.
    val activity = context as? Activity
    val strings = com.brinonia.clickpro.ui.localization.strings()
    val smart = smartStrings()

    // A missing key counts as enabled, and the same applies to show_position_on_stop below.
    val personalizedAd = remember { mutableStateOf(AppContextHolder.appLazy.value.getBoolean("personalized_ad_enabled", true)) }
    val advancedFeatures = remember { mutableStateOf(LoginState.isLoggedIn()) }
    val showPositionOnStop = remember { mutableStateOf(ScriptPrefs.getInstance(context).prefs.getBoolean("show_position_on_stop", true)) }
    val signedIn = remember { mutableStateOf(AuthStorage.isLoggedIn()) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }

    // Recomputed on each recomposition, so the subtitle follows the current language setting.
    val languageLabel =
        if (LanguageUtil.isEnglish()) {
            strings.languageEnglish
        } else {
            strings.languageChinese
        }

    // Remembered so the effects and the partial check all query one downloader instance.
    val downloader = remember { ModelDownloader2(context) }
    val modelDownloaded = remember { mutableStateOf(downloader.isModelDownloaded()) }

    val downloadState = ModelDownloadManager.stateFlow.collectAsState()
    val isDownloading = downloadState.value.isDownloading
    val progress = downloadState.value.progress

    // Reload the stored settings when the screen is shown
    LaunchedEffect(Unit) {
        personalizedAd.value = AppContextHolder.appLazy.value.getBoolean("personalized_ad_enabled", true)
        advancedFeatures.value = LoginState.isLoggedIn()
        showPositionOnStop.value = ScriptPrefs.getInstance(context).prefs.getBoolean("show_position_on_stop", true)
        signedIn.value = AuthStorage.isLoggedIn()
        modelDownloaded.value = downloader.isModelDownloaded()
    }

    // Remembers whether a download was seen running, so the toast fires only on a true-to-false
    // change of isDownloading and not when the screen opens with no download active.
    val wasDownloading = remember { mutableStateOf(false) }
    // Refresh the model state once a running download has finished
    LaunchedEffect(isDownloading) {
        if (isDownloading) {
            wasDownloading.value = true
        } else if (wasDownloading.value) {
            wasDownloading.value = false
            modelDownloaded.value = downloader.isModelDownloaded()
            if (modelDownloaded.value) {
                Toast.makeText(context, smart.modelReady, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Re-checks the model on disk at every progress change, so the ready state can flip before the
    // download flag clears.
    LaunchedEffect(progress) {
        modelDownloaded.value = downloader.isModelDownloaded()
    }

    Column(
        Modifier.fillMaxSize().background(ButtonColors2.background).statusBarsPadding(),
    ) {
        SubPageHeader(strings.moreFunctions, onBack)
        LazyColumn(
            Modifier.navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            item {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
                    MenuRow(
                        "languages",
                        strings.language,
                        strings.languageDesc + " · " + languageLabel,
                        false,
                    ) { showLanguageDialog.value = true }
                    MenuRow(
                        "megaphone",
                        strings.personalizedAd,
                        strings.personalizedAdDesc,
                        true,
                        personalizedAd.value,
                        { personalizedAd.value = it },
                    )
                    MenuRow(
                        "zap",
                        strings.advancedFeatures,
                        strings.advancedFeaturesDesc,
                        true,
                        advancedFeatures.value,
                        { advancedFeatures.value = it },
                    )
                    MenuRow(
                        "crosshair",
                        strings.showPositionOnStop,
                        strings.showPositionOnStopDesc,
                        true,
                        showPositionOnStop.value,
                        {
                            showPositionOnStop.value = it
                            // Writes the key that the initial read and the reload effect use, so
                            // the choice is read back next time. apply() commits asynchronously.
                            ScriptPrefs.getInstance(context).prefs.edit().putBoolean("show_position_on_stop", it).apply()
                        },
                    )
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
                        // The bar reads its progress from the shared download state, both while
                        // running and while paused.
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
                        // Hidden while a download runs or once the model is present. The same
                        // start call serves both a fresh download and a resume.
                        if (!modelDownloaded.value && !isDownloading) {
                            Button(
                                onClick = { ModelDownloadManager.startDownload(context) },
                                modifier = Modifier.fillMaxWidth().padding(top = 10.dp).height(40.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = ButtonColors2.accent),
                            ) {
                                Text(
                                    if (partial) smart.resumeButton else smart.downloadButton,
                                    color = Color.White,
                                    fontSize = 14.sp,
                                )
                            }
                        }
                    }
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
                    // The account row exists only while signed in; confirming the dialog clears
                    // signedIn, which removes the row.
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
        }
    }
    if (showLanguageDialog.value) {
        // There is no confirm action. Tapping a language applies it at once and closes the dialog.
        AlertDialog(
            onDismissRequest = { showLanguageDialog.value = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showLanguageDialog.value = false }) { languageCancelLabel(strings, this) } },
            title = { Text(strings.chooseLanguage, fontWeight = FontWeight.Bold) },
            text = { languageChooserContent(strings, activity, showLanguageDialog) },
        )
    }
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    signedIn.value = false
                    onLogout()
                    onBack()
                }) { deleteButtonLabel(strings, this) }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { deleteDialogCancelLabel(strings, this) } },
            title = { Text(strings.deleteAccountConfirmTitle, fontWeight = FontWeight.Bold) },
            text = { Text(strings.deleteAccountConfirmMsg, fontSize = 14.sp) },
        )
    }
}

/** The language dialog's two rows; a tap applies the language at once and closes the dialog. */
@Composable
fun languageChooserContent(strings: AppStrings, activity: Activity?, showLanguageDialog: MutableState<Boolean>): Any =
    Column {
        // Chinese is marked selected whenever English is not active.
        LanguageOptionRow(strings.languageChinese, !LanguageUtil.isEnglish()) {
            LanguageUtil.setEnglish(activity, false)
            showLanguageDialog.value = false
        }
        LanguageOptionRow(strings.languageEnglish, LanguageUtil.isEnglish()) {
            LanguageUtil.setEnglish(activity, true)
            showLanguageDialog.value = false
        }
    }

@Composable
fun languageCancelLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.cancel)

@Composable
fun deleteButtonLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.delete, color = ButtonColors2.danger)

@Composable
fun deleteDialogCancelLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.cancel)
