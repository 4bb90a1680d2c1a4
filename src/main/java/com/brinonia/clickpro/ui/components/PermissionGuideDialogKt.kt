/*
 * Shows a permission guide dialog with the on/off state of two permissions, a button to open each
 * one that is off, and an option to stop showing the guide. The caller owns the two booleans and
 * passes them in. The dialog asks for fresh values through onRefresh whenever the host lifecycle
 * resumes, and the caller must recompose it with the new state. Both ways of closing it go through
 * dismissPermanently. That function saves a flag in shared preferences only if the checkbox is
 * ticked, then calls onDismiss.
 */
@file:JvmName("PermissionGuideDialogKt")

package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.autoclick.UiActionCallback
import com.brinonia.clickpro.data.AppContextHolder
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.CardBackground
import theme.Primary
import theme.StatusDisabled
import theme.TextHint
import theme.TextPrimary
import theme.TextSecondary

@Composable
public fun PermissionGuideDialog(
    overlayEnabled: Boolean,
    accessibilityEnabled: Boolean,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val strings = subStrings()
    // rememberSaveable keeps the tick across configuration changes; it starts unticked each time
    // the dialog first enters composition.
    val dismissChecked = rememberSaveable { mutableStateOf(false) }
    // Drives both the button label and the hint, e.g. overlay true and accessibility false gives
    // false, so the close label and the hint show.
    val allGranted: Boolean = overlayEnabled && accessibilityEnabled
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-check the permissions when the user comes back from the system settings
    DisposableEffect(lifecycleOwner) {
        // Lifecycle observers are brought up to the current state when added, so this also calls
        // onRefresh once right away if the owner is already resumed.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onRefresh()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on disposal stops it from calling a stale onRefresh after the
        // dialog leaves; a new lifecycleOwner re-runs the effect and registers again.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Back, outside tap and the button all route through dismissPermanently, so the checkbox is
    // honored whichever way the dialog closes; dismissButton is empty, leaving a single button.
    AlertDialog(
        onDismissRequest = { dismissPermanently(onDismiss, dismissChecked) },
        confirmButton = {
            TextButton(onClick = { dismissPermanently(onDismiss, dismissChecked) }) {
                dismissButtonText(allGranted, strings, this)
            }
        },
        dismissButton = {},
        title = {
            Text(strings.permSettings, fontWeight = FontWeight.Bold)
        },
        text = {
            Column {
                Text(
                    strings.permIntro,
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = TextSecondary,
                    fontSize = 13.sp,
                )
                // Each item gets its own UiActionCallback with a different code, created on every
                // click and invoked at once.
                PermissionGuideItem(
                    strings.overlayPerm,
                    overlayEnabled,
                    strings.enabled,
                    strings.disabled,
                    strings.goOpen,
                    onClick = { UiActionCallback(context, 7).invoke() },
                )
                PermissionGuideItem(
                    strings.a11yPerm,
                    accessibilityEnabled,
                    strings.enabled,
                    strings.disabled,
                    strings.goOpen,
                    onClick = { UiActionCallback(context, 8).invoke() },
                    modifier = Modifier.padding(top = 10.dp),
                )
                // Ticking only changes local state; nothing is written until the dialog is
                // dismissed.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = dismissChecked.value,
                        onCheckedChange = { dismissChecked.value = it },
                    )
                    Text(
                        strings.permDismissForever,
                        modifier = Modifier.padding(start = 4.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                }
                // The hint appears only while at least one permission is still off.
                if (!allGranted) {
                    Text(
                        strings.permDismissHint,
                        modifier = Modifier.padding(top = 8.dp),
                        color = TextHint,
                        fontSize = 11.sp,
                    )
                }
            }
        },
    )
}

/** The dialog's one button: "got it" once both permissions are on, else "close". */
@Composable
fun dismissButtonText(allGranted: Boolean, strings: SubPageStrings, scope: RowScope): Any =
    Text(if (allGranted) strings.gotIt else strings.close)

/**
 * Renders one permission row: a title and a status line, plus an action button only while the
 * permission is off.
 */
@JvmName("invokePermissionGuideItem")
@Composable
fun PermissionGuideItem(
    title: String,
    enabled: Boolean,
    enabledLabel: String,
    disabledLabel: String,
    goOpenLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardBackground)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take the leftover width, so the button stays at the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // The label and its color switch together on the same flag.
            Text(
                if (enabled) enabledLabel else disabledLabel,
                modifier = Modifier.padding(top = 2.dp),
                color = if (enabled) Color(0xFF34C759) else StatusDisabled,
                fontSize = 12.sp,
            )
        }
        // Once a permission is on, the row has no button, so onClick cannot fire for it.
        if (!enabled) {
            Button(
                onClick = onClick,
                modifier = Modifier.padding(start = 8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary),
            ) {
                Text(goOpenLabel, fontSize = 13.sp)
            }
        }
    }
}

/**
 * Saves the never-show-again choice only when the box is ticked, then always calls onDismiss.
 */
@JvmName("dismissAndNotify")
fun dismissPermanently(onDismiss: () -> Unit, dismissChecked: MutableState<Boolean>) {
    if (dismissChecked.value) {
        // apply() writes in the background without blocking the UI; a reader of this flag must use
        // the same file name and key.
        AppContextHolder.appContext.getSharedPreferences("gs_permission_guide_prefs", 0x0)
            .edit()
            .putBoolean("permanently_dismissed", true)
            .apply()
    }
    // Called after the write is queued, so the flag is in the in-memory preferences before the
    // caller reacts.
    onDismiss.invoke()
}
