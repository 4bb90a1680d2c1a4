/*
 * Shows the form that publishes a local script to the market: category chips, a logo picker, name,
 * handle, description, a free switch with a price, a VIP switch and a submit button. Each field
 * lives in a remembered MutableState. The holder objects go to the helper callbacks (the load
 * coroutine, the logo handler, the setters and submit), which receive them as writable state. The
 * delegated vars are read during composition, so a write from any helper redraws the form. The
 * body shows a message page when progressState holds text, the form once the script is set and
 * categories have finished loading, and a spinner otherwise.
 */
package com.brinonia.clickpro.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.UploadDraftStorage
import com.brinonia.clickpro.data.api.model.ScriptCategoryVo
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.subStrings
import app.ui.callbacks.LogoPickHandler
import app.ui.callbacks.ValueSetterLambda
import app.ui.callbacks.SetIntStateAction
import app.ui.callbacks.UploadScriptLoadCoroutine
import app.ui.callbacks.UploadScriptSubmit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import theme.AccentPrimary
import theme.AppBackground
import theme.CardBackground
import theme.DangerRed
import theme.TextPrimary
import theme.TextSecondary
import theme.TextTertiary

@JvmField
val httpClient = OkHttpClient.Builder()
    .connectTimeout(15, TimeUnit.SECONDS)
    .callTimeout(15, TimeUnit.SECONDS)
    .build()

/**
 * Each piece of state is declared twice. The holder is passed to the helper objects so they can
 * write it, and a delegated var of the same name reads it here so the composable recomposes when
 * it changes.
 */
@Composable
fun UploadScriptScreen(scriptId: String, onNavigate: (String) -> Unit, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val sp = subStrings()
    // remember keeps the storage and repository from being fetched again on every recomposition.
    // The repository gets the application context so it is not tied to the activity's lifetime.
    val scriptStorage = remember { ScriptStorage.getInstance(ctx) }
    val draftStorage = remember { UploadDraftStorage.getInstance(ctx) }
    val marketRepo = remember { MarketRepository(ctx.applicationContext) }
    val scope = rememberCoroutineScope()

    val scriptState = remember { mutableStateOf<ScriptItem?>(null) }
    val scriptItem by scriptState
    val categories = remember { mutableStateListOf<ScriptCategoryVo>() }
    val selectedCategoryState = remember { mutableIntStateOf(0) }
    // Despite the name, this holds a position in categories, not a category id: the chips compare
    // it with their index, so 0 selects the first chip.
    var selectedCategoryId by selectedCategoryState

    val scriptNameState = remember { mutableStateOf("") }
    var scriptName by scriptNameState
    val handleState = remember { mutableStateOf("") }
    var handle by handleState
    val scriptDescriptionState = remember { mutableStateOf("") }
    var scriptDescription by scriptDescriptionState
    val isFreeState = remember { mutableStateOf(true) }
    var isFree by isFreeState
    val priceTextState = remember { mutableStateOf("0") }
    var priceText by priceTextState
    val vipOnlyState = remember { mutableStateOf(false) }
    var vipOnly by vipOnlyState
    // Starts as true, so the form stays hidden until loading ends, even when the list comes back
    // empty.
    val categoriesLoadingState = remember { mutableStateOf(true) }
    val categoriesLoading by categoriesLoadingState
    val submittingState = remember { mutableStateOf(false) }
    val submitting by submittingState
    val logoUploadingState = remember { mutableStateOf(false) }
    val logoUploading by logoUploadingState

    val logoUriState = remember { mutableStateOf<Uri?>(null) }
    var logoUri by logoUriState
    val logoPathState = remember { mutableStateOf("") }
    var logoPath by logoPathState
    val logoBitmapState = remember { mutableStateOf<ImageBitmap?>(null) }
    var logoBitmap by logoBitmapState
    // A non-null value replaces the whole form with that text and a back link.
    val progressState = remember { mutableStateOf<String?>(null) }
    val progress by progressState

    // GetContent delivers null when the picker is dismissed. Only a chosen image replaces logoUri
    // and is uploaded, so cancelling keeps the previous choice.
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        LogoPickHandler(scope, logoUriState, logoPathState, logoUploadingState, ctx, logoBitmapState, draftStorage, scriptId).invoke(uri)
    }

    // Keyed on scriptId, so showing the screen for another script reloads everything: the local
    // script, its draft and the market's categories.
    LaunchedEffect(scriptId) {
        // Receives the state holders rather than values, which lets it fill the script, the text
        // fields, the logo, the category list and the selection, or set progressState to stop the
        // form from showing.
        UploadScriptLoadCoroutine(
            scriptStorage, scriptId, sp, draftStorage, marketRepo, progressState, scriptState, scriptNameState,
            handleState, scriptDescriptionState, logoPathState, logoBitmapState, categoriesLoadingState, categories,
            selectedCategoryState
        ).execute()
    }

    Column(modifier = Modifier.fillMaxSize().background(AppBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(40.dp).clickable { onBack() }, contentAlignment = Alignment.Center) {
                LucideIcon("arrow-left", 22, TextPrimary)
            }
            Text(
                sp.uploadToMarketTitle,
                modifier = Modifier.padding(start = 4.dp),
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Copied to a local because a delegated property can't be smart-cast to non-null.
        val prog = progress
        if (prog != null) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(prog, color = TextSecondary, fontSize = 15.sp)
                Text(
                    sp.backBtn,
                    modifier = Modifier.padding(top = 16.dp).clickable { onBack() },
                    color = AccentPrimary,
                    fontSize = 14.sp
                )
            }
        } else if (scriptItem != null && !categoriesLoading) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                Text(sp.scriptCategory, modifier = Modifier.padding(bottom = 8.dp), color = TextTertiary, fontSize = 14.sp)
                // With no categories the chip row is replaced by a notice, and the submit button
                // further down stays disabled because it requires a non-empty list.
                if (categories.isEmpty()) {
                    Text(sp.noCategories, color = TextSecondary, fontSize = 14.sp)
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        categories.forEachIndexed { index, cat ->
                            val selected = index == selectedCategoryId
                            Text(
                                cat.name ?: sp.unnamed,
                                modifier = Modifier.clip(RoundedCornerShape(16.dp))
                                    .background(if (selected) AccentPrimary else CardBackground)
                                    .clickable { SetIntStateAction(index, selectedCategoryState, 1).invoke() }
                                    .padding(horizontal = 14.dp, vertical = 8.dp),
                                color = if (selected) Color.White else TextTertiary,
                                fontSize = 13.sp
                            )
                        }
                    }
                }

                Text(sp.scriptLogo, modifier = Modifier.padding(bottom = 8.dp), color = TextTertiary, fontSize = 14.sp)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The whole square opens the system picker filtered to image MIME types. Taps
                    // are ignored while an upload runs, so a second image can't start uploading
                    // over the first.
                    Box(
                        modifier = Modifier.size(96.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CardBackground)
                            .border(1.dp, TextTertiary, RoundedCornerShape(12.dp))
                            .clickable(enabled = !logoUploading) { logoPicker.launch("image/*") },
                        contentAlignment = Alignment.Center
                    ) {
                        val logo = logoBitmap
                        // Order of precedence: a running upload shows a spinner, then a decoded
                        // bitmap, then the empty placeholder.
                        if (logoUploading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(28.dp),
                                color = AccentPrimary,
                                strokeWidth = 2.dp
                            )
                        } else if (logo != null) {
                            Image(
                                bitmap = logo,
                                contentDescription = sp.scriptLogo,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                LucideIcon("image", 28, TextSecondary)
                                Text(sp.uploadImage, modifier = Modifier.padding(top = 6.dp), color = TextSecondary, fontSize = 11.sp)
                            }
                        }
                    }
                    Column(modifier = Modifier.padding(start = 14.dp).weight(1f)) {
                        // A non-blank logoPath is treated as a finished upload. Both caption lines
                        // switch between the uploaded texts and the format hints on that alone.
                        Text(
                            if (logoPath.isNotBlank()) sp.logoUploaded else sp.logoOptionalSquare,
                            color = TextPrimary,
                            fontSize = 13.sp
                        )
                        Text(
                            if (logoPath.isNotBlank()) sp.logoShowsInMarket else sp.logoFormatLimit,
                            modifier = Modifier.padding(top = 4.dp),
                            color = TextTertiary,
                            fontSize = 11.sp
                        )
                        // Shown once an image has been picked or a stored path exists. With
                        // neither, the square itself is the only way to pick one.
                        if (logoUri != null || logoPath.isNotBlank()) {
                            // Example: a picked image whose upload failed leaves logoUri set and
                            // logoPath empty, with no upload running, so the link reads as retry.
                            // A stored path reads as reselect instead.
                            val actionText = when {
                                logoUploading -> sp.uploadingLabel
                                logoPath.isNotBlank() -> sp.reselect
                                else -> sp.uploadFailedRetry
                            }
                            Text(
                                actionText,
                                modifier = Modifier.padding(top = 8.dp)
                                    .clickable(enabled = !logoUploading) { logoPicker.launch("image/*") },
                                color = AccentPrimary,
                                fontSize = 12.sp
                            )
                            // Removal is offered only when no upload is in flight.
                            if (!logoUploading && (logoUri != null || logoPath.isNotBlank())) {
                                Text(
                                    sp.removeBtn,
                                    modifier = Modifier.padding(top = 6.dp).clickable {
                                        // All three logo states are cleared together, and the
                                        // draft's logo as well, so a later load doesn't bring the
                                        // removed logo back.
                                        logoUri = null
                                        logoPath = ""
                                        logoBitmap = null
                                        draftStorage.clearLogo(scriptId)
                                    },
                                    color = DangerRed,
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }

                // Name and handle are written through ValueSetterLambda objects, cast to the
                // function type that FormField expects.
                FormField(sp.scriptNameLabel, scriptName, ValueSetterLambda(13, scriptNameState) as (String) -> Unit)
                FormField(sp.handleLabel, handle, ValueSetterLambda(14, handleState) as (String) -> Unit, hint = sp.handleHint)
                FormField(
                    sp.scriptDescLabel,
                    scriptDescription,
                    {
                        // Unlike the other fields, the description is written straight into the
                        // draft on every change, so each keystroke saves it.
                        scriptDescription = it
                        draftStorage.saveDescription(scriptId, it)
                    },
                    singleLine = false,
                    minLines = 3
                )

                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(sp.freeScript, fontSize = 15.sp, color = TextPrimary, modifier = Modifier.weight(1f))
                    Switch(
                        checked = isFree,
                        onCheckedChange = ValueSetterLambda(15, isFreeState) as (Boolean) -> Unit,
                        colors = SwitchDefaults.colors(checkedTrackColor = AccentPrimary)
                    )
                }
                // The price field is hidden for free scripts, but priceText keeps its last value
                // and is still passed to uploadScript alongside isFree. It keeps only digits and
                // dots.
                if (!isFree) {
                    // KeyboardType.Decimal only picks the soft keyboard layout and does not filter
                    // what is typed.
                    FormField(sp.priceYuan, priceText, ValueSetterLambda(16, priceTextState) as (String) -> Unit, keyboardType = KeyboardType.Decimal)
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(sp.vipOnlyDownload, fontSize = 15.sp, color = TextPrimary, modifier = Modifier.weight(1f))
                    Switch(
                        checked = vipOnly,
                        onCheckedChange = ValueSetterLambda(17, vipOnlyState) as (Boolean) -> Unit,
                        colors = SwitchDefaults.colors(checkedTrackColor = AccentPrimary)
                    )
                }

                Text(sp.uploadReviewHint, fontSize = 12.sp, color = TextSecondary, modifier = Modifier.padding(vertical = 8.dp))

                // UploadScriptSubmit is rebuilt on each click with the current state holders, so
                // it reads the values in effect when the button is pressed.
                Button(
                    onClick = {
                        // The checks (login, category, name, handle, price, logo upload) toast and
                        // stop; the upload clears the draft and goes back once it has succeeded.
                        UploadScriptSubmit(
                            ctx, sp, onNavigate, categories, draftStorage, scriptId, scope, scriptState,
                            selectedCategoryState, scriptNameState, handleState, scriptDescriptionState, isFreeState,
                            priceTextState, logoUploadingState, submittingState, logoPathState, marketRepo, vipOnlyState,
                            {
                                // The draft is cleared before leaving, so the next visit to this
                                // screen doesn't restore the fields just submitted.
                                draftStorage.clearDraft(scriptId)
                                onBack()
                            }
                        ).invoke()
                    },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).height(48.dp),
                    enabled = !submitting && !logoUploading && categories.isNotEmpty(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AccentPrimary)
                ) {
                    // Reads submittingState itself, so the button switches to a spinner the moment
                    // submit sets it.
                    submitButtonContent(sp, submittingState, this)
                }
                // Empty space below the button so it doesn't sit flush against the bottom edge
                // when scrolled to the end.
                Box(modifier = Modifier.height(32.dp))
            }
        } else {
            // Reached while the script is still null or categories are loading, and no progress
            // message has been set.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(36.dp), color = AccentPrimary)
            }
        }
    }
}

/** The submit button's content: a spinner while the upload runs. */
@Composable
fun submitButtonContent(sp: SubPageStrings, submitting: MutableState<Boolean>, rowScope: RowScope) {
    // Reading .value during composition subscribes this content to the flag, so it redraws when
    // submit changes it.
    if (submitting.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(sp.submitUpload, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
@JvmName("FormField")
fun FormField(
    label: String, value: String, onValueChange: (String) -> Unit,
    hint: String? = null, singleLine: Boolean = true, minLines: Int = 1, keyboardType: KeyboardType = KeyboardType.Text
) {
    Column(modifier = Modifier.padding(bottom = 12.dp)) {
        Text(label, fontSize = 14.sp, color = TextSecondary, modifier = Modifier.padding(bottom = 6.dp))
        // The value is fully controlled by the caller. If onValueChange doesn't write the state
        // that feeds value, typing leaves the field unchanged.
        OutlinedTextField(
            value = value, onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine, minLines = minLines
        )
        // Only a null hint is skipped. An empty string still adds the padded line.
        if (hint != null) Text(hint, fontSize = 11.sp, color = TextPrimary, modifier = Modifier.padding(top = 4.dp))
    }
}
