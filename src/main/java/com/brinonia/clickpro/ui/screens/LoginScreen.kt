/*
 * Renders a login screen where the user types a phone number, requests an SMS code, optionally
 * enters an invite code, accepts the legal terms and submits. All form values live in remembered
 * state holders. The composable reads these through delegated vars, and the raw holders are passed
 * to CountdownTicker2 and ActionLambda, so those helpers see the same state the fields show.
 * Tapping the code link calls the repository and, on success, starts a 60-second countdown that
 * blocks resending. A legal dialog is shown whenever both its title and text state are set.
 */
package com.brinonia.clickpro.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.callbacks.ActionLambda
import app.ui.callbacks.CountdownTicker2
import com.brinonia.clickpro.data.InvitePaidRepository
import com.brinonia.clickpro.ui.components.LegalAgreementCheckboxRow
import com.brinonia.clickpro.ui.components.LegalAgreementDialog
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.strings
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * 登录：手机号、短信验证码、可选邀请码。成功后回调 onLoginSuccess。
 */
@Composable
fun LoginScreen(
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
) {
    val context = LocalContext.current
    val strings = strings()
    // Remembered so one repository instance survives recompositions instead of being rebuilt on
    // every frame that redraws the screen.
    val repository = remember { InvitePaidRepository(context) }
    val scope = rememberCoroutineScope()
    // Each field keeps both the holder and a delegated var: the var is used for reading and
    // writing in this composable, and the holder is handed to helpers that take MutableState.
    val phoneState = remember { mutableStateOf("") }
    var phone by phoneState
    val smsCodeState = remember { mutableStateOf("") }
    var smsCode by smsCodeState
    val inviteCodeState = remember { mutableStateOf("") }
    var inviteCode by inviteCodeState
    // True only while the SMS request is in flight; it disables the code link and switches its
    // label.
    var sending by remember { mutableStateOf(false) }
    val loadingState = remember { mutableStateOf(false) }
    val loading by loadingState
    // Zero means no countdown is active; a positive value is the number of seconds left before
    // another code can be requested.
    val countdownState = remember { mutableIntStateOf(0) }
    var countdown by countdownState
    val legalCheckedState = remember { mutableStateOf(false) }
    var legalChecked by legalCheckedState
    // The title and text are set together by the agreement links and cleared together on dismiss;
    // the dialog needs both to be non-null.
    var legalDialogTitle by remember { mutableStateOf<String?>(null) }
    var legalDialogText by remember { mutableStateOf<String?>(null) }

    // 每秒递减一次重发倒计时
    LaunchedEffect(countdown) {
        // Keyed on countdown, so each new value cancels the previous effect and launches a fresh
        // one; setting countdown to 60 after a successful send starts this chain.
        CountdownTicker2(countdownState).tick()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp).clickable(onClick = { onBack() }),
                contentAlignment = Alignment.Center,
            ) {
                LucideIcon("arrow-left", size = 22, tint = AppColors.text)
            }
            Text(
                text = strings.loginTitle,
                modifier = Modifier.padding(start = 8.dp),
                color = AppColors.text,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Scrollable so the form stays reachable when the keyboard or a small screen leaves too
        // little height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            Text(
                text = strings.loginHint,
                modifier = Modifier.padding(bottom = 24.dp),
                color = AppColors.textSecondary,
                fontSize = 14.sp,
            )
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it },
                modifier = Modifier.fillMaxWidth(),
                label = { RenderPhoneLabel(strings) },
                placeholder = { RenderPhonePlaceholder(strings) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = smsCode,
                    onValueChange = { smsCode = it },
                    modifier = Modifier.weight(1f),
                    label = { RenderSmsCodeLabel(strings) },
                    placeholder = { RenderSmsCodePlaceholder(strings) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                // One text acts as both the label and the button for requesting a code.
                Text(
                    text = when {
                        // The countdown check comes first, so after a send it shows, for example,
                        // "60s" rather than the sending text, even on the frame where sending has
                        // just become false.
                        countdown > 0 -> "${countdown}s"
                        // Shown only when no countdown is running and the request is still
                        // pending.
                        sending -> strings.sendingCode
                        else -> strings.getSmsCode
                    },
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(
                            enabled = !sending && countdown == 0,
                            onClick = {
                                if (phone.isBlank()) {
                                    // A blank or whitespace-only phone never reaches the
                                    // repository; the placeholder string doubles as the prompt in
                                    // the toast.
                                    Toast.makeText(context, strings.phonePlaceholder, Toast.LENGTH_SHORT).show()
                                } else {
                                    // Runs in the composition's scope, so the request is cancelled
                                    // if the screen leaves composition.
                                    scope.launch {
                                        // Set before the suspending call so the link is disabled
                                        // and shows the sending text for the whole request.
                                        sending = true
                                        // The phone is trimmed before it is sent, so surrounding
                                        // spaces typed by the user are dropped.
                                        val sent = repository.fetchByKeyword(phone.trim()).isSuccess
                                        sending = false
                                        // Only a successful result starts the 60-second lockout;
                                        // on failure countdown stays 0 and the user can tap again
                                        // at once.
                                        if (sent) countdown = 60
                                    }
                                }
                            },
                        )
                        .padding(horizontal = 8.dp, vertical = 12.dp),
                    color = if (countdown <= 0 && !sending) AppColors.primary else AppColors.textHint,
                    fontSize = 13.sp,
                )
            }
            // No keyboard type is set here, unlike the phone and code fields, so the default text
            // keyboard is used.
            OutlinedTextField(
                value = inviteCode,
                onValueChange = { inviteCode = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                label = { RenderInviteCodeLabel(strings) },
                placeholder = { RenderInviteCodePlaceholder(strings) },
                singleLine = true,
            )
            // Each link fills both dialog fields with the matching localized title and content,
            // which makes the dialog below appear.
            LegalAgreementCheckboxRow(
                checked = legalChecked,
                onCheckedChange = { legalChecked = it },
                modifier = Modifier.padding(top = 24.dp),
                onOpenTerms = {
                    legalDialogTitle = strings.userAgreement
                    legalDialogText = strings.userAgreementContent
                },
                onOpenPrivacy = {
                    legalDialogTitle = strings.privacyPolicy
                    legalDialogText = strings.privacyPolicyContent
                },
            )
            Button(
                // Unchecked terms only show a toast; otherwise LoginHandler logs in with the
                // trimmed phone and code and the invite code, blank sent as none.
                onClick = {
                    ActionLambda(
                        context, strings, scope, legalCheckedState, repository, loadingState,
                        phoneState, smsCodeState, inviteCodeState, onLoginSuccess,
                    ).invoke()
                },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(48.dp),
                enabled = !loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            ) {
                // The loading holder itself is passed rather than its value, so the content reads
                // it during its own composition and updates when loading changes.
                renderButtonContent(strings, loadingState, this)
            }
            Text(
                text = strings.autoRegisterHint,
                modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
                color = AppColors.textHint,
                fontSize = 12.sp,
            )
        }
    }
    // Copied to locals because delegated vars cannot be smart-cast; the null check then lets the
    // non-null values reach the dialog.
    val dialogTitle = legalDialogTitle
    val dialogText = legalDialogText
    if (dialogTitle != null && dialogText != null) {
        LegalAgreementDialog(
            title = dialogTitle,
            text = dialogText,
            onDismiss = {
                legalDialogTitle = null
                legalDialogText = null
            },
        )
    }
}

/** The login button's content: the spinner replaces the label while loading. */
@Composable
fun renderButtonContent(strings: AppStrings, loading: MutableState<Boolean>, rowScope: RowScope) {
    // The button is disabled while loading.
    if (loading.value) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    else Text(strings.login, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

/**
 * These small helpers render each field's label and placeholder from the current AppStrings, so
 * the texts follow the active localization.
 */
@Composable
fun RenderPhoneLabel(strings: AppStrings): Any = Text(strings.phone)

/**
 * Placeholder for the phone field; the same string is reused as the toast text when the phone is
 * blank.
 */
@Composable
fun RenderPhonePlaceholder(strings: AppStrings): Any = Text(strings.phonePlaceholder)

/**
 * Label for the SMS code field, which is laid out in a row beside the code link.
 */
@Composable
fun RenderSmsCodeLabel(strings: AppStrings): Any = Text(strings.smsCode)

/**
 * Placeholder for the SMS code field.
 */
@Composable
fun RenderSmsCodePlaceholder(strings: AppStrings): Any = Text(strings.smsCodePlaceholder)

/**
 * Label for the invite code field, the only field the screen treats as optional.
 */
@Composable
fun RenderInviteCodeLabel(strings: AppStrings): Any = Text(strings.inviteCodeOptional)

/**
 * Placeholder for the invite code field.
 */
@Composable
fun RenderInviteCodePlaceholder(strings: AppStrings): Any = Text(strings.inviteCodePlaceholder)
