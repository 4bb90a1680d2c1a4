/*
 * Provides the consent interface for two legal documents and the privacy page of an ad SDK. There
 * is a checkbox row with tappable document names, a dialog that shows one document, and a
 * full-screen agreement screen. The checkbox row keeps no state of its own. Its checked value and
 * its document taps go straight to the caller's lambdas. The agreement screen keeps a title and
 * body pair in remembered state: tapping a document name fills both, which shows
 * LegalAgreementDialog, and dismissing the dialog clears both. Every on-screen document name goes
 * through formatDocTitle, so its marks follow the UI language.
 */
package com.brinonia.clickpro.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.autoclick.UiActionCallback
import com.brinonia.clickpro.R
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.AppColors

/**
 * Tapping the sentence only opens documents and never toggles the checkbox. Only the Checkbox
 * itself calls onCheckedChange. Either document callback may be null, and a tap on that name then
 * does nothing.
 */
@Composable
fun LegalAgreementCheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onOpenTerms: (() -> Unit)? = null,
    onOpenPrivacy: (() -> Unit)? = null
) {
    val str = strings()
    val sub = subStrings()
    // These formatted names are only displayed. The click lookup below finds a document by its
    // annotation tag, not by this text.
    val userAgreementLabel = formatDocTitle(str.userAgreement)
    val privacyPolicyLabel = formatDocTitle(str.privacyPolicy)
    // Builds readAndAgree + user label + andWord + privacy label. Each label sits inside its own
    // string annotation, so a tap offset can be mapped back to a document.
    val annotatedText = buildAnnotatedString {
        append(sub.readAndAgree)
        pushStringAnnotation(tag = "user", annotation = "user")
        withStyle(SpanStyle(color = AppColors.Accent)) { append(userAgreementLabel) }
        // Each pop closes the matching push. Without it, the "user" annotation would also cover
        // andWord and the privacy label.
        pop()
        append(sub.andWord)
        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        withStyle(SpanStyle(color = AppColors.Accent)) { append(privacyPolicyLabel) }
        pop()
    }
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = AppColors.Accent, uncheckedColor = AppColors.CheckboxBorder)
        )
        ClickableText(
            text = annotatedText,
            modifier = Modifier.weight(1f).padding(top = 12.dp, end = 4.dp),
            style = TextStyle(
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                lineHeight = 18.sp
            ),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "user", start = offset, end = offset)
                    .firstOrNull()?.let {
                        onOpenTerms?.invoke()
                        // Returning here skips the privacy lookup. The two ranges never overlap,
                        // so the order of the checks decides nothing.
                        return@ClickableText
                    }
                annotatedText.getStringAnnotations(tag = "privacy", start = offset, end = offset)
                    .firstOrNull()?.let {
                        onOpenPrivacy?.invoke()
                        return@ClickableText
                    }
            }
        )
    }
}

/**
 * The caller decides whether the dialog exists. onDismiss serves both outside taps or back and the
 * close button, so it must remove the dialog from composition.
 */
@Composable
fun LegalAgreementDialog(title: String, text: String, onDismiss: () -> Unit) {
    val sub = subStrings()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { legalTextLine(title) },
        text = {
            Column(modifier = Modifier.fillMaxWidth().height(420.dp).verticalScroll(rememberScrollState())) {
                legalTextBlock(text)
            }
        },
        confirmButton = { legalStringsContent(sub, onDismiss) }
    )
}

/** The legal dialog's close button. */
@Composable
fun legalStringsContent(sub: SubPageStrings, onDismiss: () -> Unit): Any =
    TextButton(onClick = onDismiss) { Text(sub.close, color = AppColors.Accent) }

/** A document's title line in LegalAgreementDialog. */
@Composable
fun legalTextLine(text: String): Any = Text(text = text, fontWeight = FontWeight.Bold, fontSize = 17.sp)

/** A document's body in LegalAgreementDialog. */
@Composable
fun legalTextBlock(text: String): Any = Text(text = text, fontSize = 14.sp, color = AppColors.TextSecondary, lineHeight = 22.sp)

/**
 * onAgree and onDisagree are forwarded untouched. The screen records no consent itself and only
 * manages which document dialog is open.
 */
@Composable
fun PrivacyAgreementScreen(onAgree: () -> Unit, onDisagree: () -> Unit) {
    val context = LocalContext.current
    val str = strings()
    val sub = subStrings()
    // The title and content are always set together and cleared together, and the dialog needs
    // both. Plain remember keeps them across recompositions only while this screen stays in
    // composition.
    var dialogTitle by remember { mutableStateOf<String?>(null) }
    var dialogContent by remember { mutableStateOf<String?>(null) }
    val userAgreementLabel = formatDocTitle(str.userAgreement)
    val privacyPolicyLabel = formatDocTitle(str.privacyPolicy)
    // The Box children are drawn in order: background image, translucent white overlay, then the
    // content column on top.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.welcome_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xCCFFFFFF))
        )
        Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            Text(
                text = sub.privacyAgreementTitle,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.TextPrimary,
                modifier = Modifier.padding(top = 32.dp, bottom = 16.dp)
            )
            // weight(1f) gives this scrolling panel all height left over after the title and the
            // two buttons. Because of this, the buttons stay pinned at the bottom however long the
            // notices are.
            Column(
                modifier = Modifier.weight(1f)
                    .verticalScroll(rememberScrollState())
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.95f))
                    .padding(16.dp)
            ) {
                Text(
                    text = sub.privacyWelcome,
                    fontSize = 15.sp,
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Normal
                )
                Spacer(Modifier.height(12.dp))
                Text(text = sub.privacyIntro, fontSize = 14.sp, color = AppColors.TextSecondary, lineHeight = 22.sp)
                Spacer(Modifier.height(12.dp))
                Text(text = sub.privacyIpNotice, fontSize = 14.sp, color = AppColors.TextSecondary, lineHeight = 22.sp)
                Spacer(Modifier.height(12.dp))
                Text(text = sub.privacyAdSdkNotice, fontSize = 14.sp, color = AppColors.TextSecondary, lineHeight = 22.sp)
                Spacer(Modifier.height(12.dp))
                Text(text = sub.privacyConsentNotice, fontSize = 14.sp, color = AppColors.TextSecondary, lineHeight = 22.sp)
                Spacer(Modifier.height(16.dp))
                // The two document names share a row. The SDK link sits on its own line below
                // them.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text(
                            text = userAgreementLabel,
                            fontSize = 14.sp,
                            color = AppColors.Accent,
                            fontWeight = FontWeight.Normal,
                            modifier = Modifier.clickable {
                                // The dialog title uses the unformatted name, so the book title
                                // marks appear only on the link text.
                                dialogTitle = str.userAgreement
                                dialogContent = str.userAgreementContent
                            }
                        )
                        Text(
                            text = privacyPolicyLabel,
                            fontSize = 14.sp,
                            color = AppColors.Accent,
                            fontWeight = FontWeight.Normal,
                            modifier = Modifier.clickable {
                                dialogTitle = str.privacyPolicy
                                dialogContent = str.privacyPolicyContent
                            }
                        )
                    }
                    // Unlike the two document names, this link opens nothing in the app and hands
                    // off to openGdtSdkPrivacyLink with the context captured at the top.
                    Text(
                        text = sub.gdtSdkPrivacyLink,
                        fontSize = 14.sp,
                        color = AppColors.Accent,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.padding(top = 10.dp).clickable {
                            openGdtSdkPrivacyLink(context)
                        }
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            // Agree is the filled accent button and disagree the outlined one below it. Each
            // simply calls its lambda.
            Button(
                onClick = onAgree,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent),
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(text = sub.agreeContinue, fontSize = 16.sp, fontWeight = FontWeight.Normal)
            }
            OutlinedButton(
                onClick = onDisagree,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).height(48.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(text = sub.disagreeExit, fontSize = 15.sp, color = AppColors.TextSecondary, textAlign = TextAlign.Center)
            }
        }
    }
    // The dialog is declared outside the Box. AlertDialog opens in its own window, so it appears
    // over the whole screen either way. Both values are checked before the non-null reads below.
    if (dialogTitle != null && dialogContent != null) {
        LegalAgreementDialog(
            title = dialogTitle!!,
            text = dialogContent!!,
            onDismiss = { dialogTitle = null; dialogContent = null }
        )
    }
}

/** Wraps a document name in book title marks unless the UI language is English. */
fun formatDocTitle(s: String): String =
    if (LanguageUtil.isEnglish()) s else "\u300a$s\u300b"

/** Opens the ad SDK's privacy page in a browser; a toast says so when nothing can open it. */
fun openGdtSdkPrivacyLink(context: Context) {
    // A new UiActionCallback is built with the caller's context on every tap, invoked at once and
    // not kept.
    UiActionCallback(context, 6).invoke()
}
