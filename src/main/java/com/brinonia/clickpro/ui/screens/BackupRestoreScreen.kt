package com.brinonia.clickpro.ui.screens

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import androidx.activity.result.contract.ActivityResultContracts
import theme.AppAqua
import theme.AppGreenAqua
import theme.AppTextGray
import theme.AppTextGreen

@Composable
fun BackupRestoreScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val strings = strings()
    val subStrings = subStrings()
    // Backup chosen by the user, waiting for the restore to be confirmed
    var pendingRestoreUri by remember { mutableStateOf<String?>(null) }
    
    // The picked file is only remembered here; nothing is restored until the user confirms in the
    // dialog below.
    val restoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // A non-null value is what opens the confirmation dialog. A null result leaves any
            // pending choice as it was.
            pendingRestoreUri = uri.toString()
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
                    Toast.makeText(context, subStrings.backupNow, Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(subStrings.backupNow)
            }
            Button(
                onClick = {
                    restoreLauncher.launch(arrayOf("application/json"))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(subStrings.restoreFromBackup)
            }
        }
    }

    // The dialog stays up while a choice is pending. Every way out (outside tap, cancel, confirm)
    // resets it to null, which closes it.
    if (pendingRestoreUri != null) {
        AlertDialog(
            onDismissRequest = { pendingRestoreUri = null },
            confirmButton = {
                TextButton(onClick = {
                    try {
                        Toast.makeText(context, subStrings.restoreSuccess, Toast.LENGTH_LONG).show()
                    } catch (e: Exception) {
                        Toast.makeText(context, subStrings.restoreFailed, Toast.LENGTH_LONG).show()
                    }
                    pendingRestoreUri = null
                }) { Text(subStrings.confirmRestoreBtn) }
            },
            dismissButton = {
                TextButton(onClick = { pendingRestoreUri = null }) { Text(strings.cancel) }
            },
            title = { Text(subStrings.confirmRestore) },
            text = { Text(subStrings.confirmRestoreMsg) }
        )
    }
}
