package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.net.Uri
import com.brinonia.clickpro.ui.localization.AppStrings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import app.overlay.BackupScheduler
import app.overlay.OverlayActionTask
import app.overlay.ScreenActionLambda
import theme.AppAqua
import theme.AppGreenAqua
import theme.AppTextGray
import theme.AppTextGreen

@Composable
fun BackupRestoreScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val strings = strings()
    val subStrings = subStrings()
    // Text of the backup chosen by the user, waiting for the restore to be confirmed
    val pendingRestoreState = remember { mutableStateOf<String?>(null) }
    var pendingRestoreJson by pendingRestoreState
    
    // The picked file is only read here; nothing is restored until the user confirms in the
    // dialog below. A non-blank text is what opens the confirmation dialog; a cancelled pick, an
    // empty or unreadable file leaves any pending choice as it was.
    val restoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        ScreenActionLambda(context, subStrings, pendingRestoreState as MutableState<Any?>) as (Uri?) -> Unit
    )
    // Writes the scripts, variables and conditions to the document the user created.
    val backupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/json")
    ) { uri ->
        if (uri != null) {
            runCatching {
                val json = BackupScheduler.getInstance().backupJson(context)
                context.contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray(Charsets.UTF_8)) }
            }.onSuccess {
                Toast.makeText(context, subStrings.backupNow, Toast.LENGTH_SHORT).show()
            }.onFailure { error ->
                Toast.makeText(context, error.message ?: subStrings.readFailed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppAqua)) {
        SubPageHeader(strings.backupRestore, onBack)
        
        // Modifier order matters: the first padding is the outer margin outside the clipped
        // background, and the second is the inner spacing.
        Column(
            modifier = Modifier.padding(16.dp).clip(RoundedCornerShape(12.dp)).background(AppGreenAqua).padding(16.dp)
        ) {
            Text(
                text = subStrings.backupContent,
                color = AppTextGreen, fontSize = 15.sp, fontWeight = FontWeight.Medium
            )
            Text(
                text = subStrings.backupContentDesc,
                color = AppTextGray, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp)
            )
        }
        
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = {
                    backupLauncher.launch("clickpro_backup_${BackupScheduler.getInstance().formatToday()}.json")
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                backupRestoreScreenContent(subStrings, this)
            }
            Button(
                onClick = {
                    restoreLauncher.launch(arrayOf("application/json"))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                backupRestoreActionContent(subStrings, this)
            }
        }
    }

    // The dialog stays up while a choice is pending. An outside tap or cancel resets it to null,
    // which closes it; confirm restores scripts, variables and conditions and resets it only when
    // the restore succeeded (a file that is not a backup shows its error).
    if (pendingRestoreJson != null) {
        AlertDialog(
            onDismissRequest = { pendingRestoreJson = null },
            confirmButton = { confirmRestoreButton(context, subStrings, pendingRestoreState) },
            dismissButton = { cancelRestoreButton(pendingRestoreState, strings) },
            title = { backupRestoreTitleText(subStrings) },
            text = { backupRestoreMessageText(subStrings) }
        )
    }
}

/** Cancel drops the pending backup, which closes the dialog. */
@Composable
fun cancelRestoreButton(pendingRestoreState: MutableState<String?>, strings: AppStrings): Any =
    TextButton(onClick = { pendingRestoreState.value = null }) { backupRestoreCancelLabel(strings, this) }

/** Confirms the pending restore (OverlayActionTask kind 6 restores and clears the state). */
@Composable
fun confirmRestoreButton(context: Context, subStrings: SubPageStrings, pendingRestoreState: MutableState<String?>): Any =
    TextButton(onClick = {
        OverlayActionTask(context, pendingRestoreState, subStrings, 6).invoke()
    }) { backupRestoreFooterContent(subStrings, this) }

@Composable
fun backupRestoreScreenContent(subStrings: SubPageStrings, scope: RowScope): Any =
    Text(subStrings.backupNow)

@Composable
fun backupRestoreActionContent(subStrings: SubPageStrings, scope: RowScope): Any =
    Text(subStrings.restoreFromBackup)

@Composable
fun backupRestoreFooterContent(subStrings: SubPageStrings, scope: RowScope): Any =
    Text(subStrings.confirmRestoreBtn)

@Composable
@JvmName("cancelButtonLabel")
fun backupRestoreCancelLabel(strings: AppStrings, scope: RowScope): Any =
    Text(strings.cancel)

@Composable
@JvmName("backupText")
fun backupRestoreTitleText(subStrings: SubPageStrings): Any =
    Text(subStrings.confirmRestore)

@Composable
@JvmName("restoreText")
fun backupRestoreMessageText(subStrings: SubPageStrings): Any =
    Text(subStrings.confirmRestoreMsg)
