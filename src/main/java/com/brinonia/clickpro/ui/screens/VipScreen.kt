/*
 * Builds the member-center screen in Compose: a membership status card, a yearly plan card, a
 * benefits list, a free-versus-VIP table and a fixed bottom action row that offers joining the
 * group, logging in or paying for the yearly plan. VipScreen creates every MutableState holder and
 * passes the same holders into refreshVipStatus, joinWechatGroup and the callback objects, so a
 * refresh or payment started anywhere shows up in the shared layout. The launchingWechat flag
 * blocks a second payment launch and swaps the bottom buttons for a spinner until it is cleared.
 * Leaving the page can be intercepted once to show a monthly trial offer dialog whose deadline is
 * kept in SharedPreferences.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brinonia.clickpro.R
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.VipPayRepository
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors
import app.script.VipUtils.isMonthOrTrialVip as isMonthlyOrTrial
import app.script.VipUtils.isVip
import app.core.WeChatPayManager
import app.ui.callbacks.CountdownTicker
import app.ui.callbacks.PayOrderLaunchAction
import app.ui.callbacks.VipInfoRefresher
import app.ui.callbacks.VipRefreshCoroutine
import app.ui.callbacks.VipResumeObserver
import app.ui.callbacks.VipScreenActionLambda
import app.ui.callbacks.VipYearlySubscribeAction

/**
 * App id handed to WeChatPayManager.getWxApi; joinWechatGroup checks it before any order is
 * created.
 */
private const val WECHAT_APP_ID = "wx0000000000000000"

private fun clearFlag(st: MutableState<Boolean>) {
    st.value = false
}

/**
 * Reading value during composition subscribes the caller, so the group QR dialog appears and
 * disappears as the flag changes.
 */
private fun isFlagSet(st: MutableState<Boolean>): Boolean = st.value

/**
 * Loads membership into the shared holders. When logged out it clears the status, including
 * FloatOverlayService's copy, and stops loading with no network call; otherwise it marks loading
 * and hands the same holders to VipInfoRefresher in scope. This function never sets vipLoading
 * back to false on the logged-in path. The status card's red error text calls it as a retry.
 */
fun refreshVipStatus(
    scope: CoroutineScope,
    vipStatus: MutableState<ScriptUserVipVo?>,
    vipLoading: MutableState<Boolean>,
    vipError: MutableState<String?>,
    repository: MarketRepository,
) {
    // A logged-out user has no membership to fetch, so stale data from an earlier login is dropped
    // here, not left on screen.
    if (!AuthStorage.isLoggedIn()) {
        vipStatus.value = null
        FloatOverlayService.clearVipStatus()
        vipLoading.value = false
        return
    }
    // Set before the coroutine starts so the card shows the loading title and the bottom row shows
    // its spinner at once; clearing the error hides the red retry text while the new request runs.
    vipLoading.value = true
    vipError.value = null
    scope.launch {
        VipInfoRefresher(repository, vipStatus, vipLoading, vipError)
    }
}

/** Ends a payment launch: the bottom row shows its buttons again. */
fun finishPayment(launchingWechat: MutableState<Boolean>) {
    launchingWechat.value = false
}

/**
 * Starts the WeChat payment flow for productCode: the server's order is paid in WeChat, and the
 * result (PayOrderLaunchAction) confirms it with the server and toasts successMessage. markAttempt
 * records the attempt for the monthly offer on leaving. Does nothing while a launch is already in
 * progress, when the app id check fails, or when WeChat is not available.
 */
fun joinWechatGroup(
    s: SubPageStrings,
    context: Context,
    scope: CoroutineScope,
    launchingWechat: MutableState<Boolean>,
    payRepository: VipPayRepository,
    paymentAttempted: MutableState<Boolean>,
    vipStatus: MutableState<ScriptUserVipVo?>,
    vipLoading: MutableState<Boolean>,
    vipError: MutableState<String?>,
    repository: MarketRepository,
    productCode: String,
    successMessage: String,
    markAttempt: Boolean,
) {
    // A second tap while an order request is still pending returns here, so only one order is
    // created per launch.
    if (launchingWechat.value) return
    val appId = WECHAT_APP_ID
    // Blank ids, or ids that still contain the marker text, stop the flow with a long toast before
    // any WeChat call is made.
    if (appId.isBlank() || appId.contains("YOUR_APP_ID")) {
        Toast.makeText(context, s.configureWechatAppId, Toast.LENGTH_LONG).show()
        return
    }
    // A null api and a phone without WeChat get the same install hint.
    val api = WeChatPayManager.getWxApi(context, appId)
    if (api == null || !api.isWXAppInstalled) {
        Toast.makeText(context, s.installWechat, Toast.LENGTH_SHORT).show()
        return
    }
    // Set before the coroutine starts so the bottom row switches to its spinner and the yearly
    // card's upgrade button is disabled during the order request.
    launchingWechat.value = true
    // paymentAttempted lets handleBackNavigation show the monthly offer even before the 10-second
    // mark; the offer dialog passes false here.
    if (markAttempt) paymentAttempted.value = true
    scope.launch {
        // The flag is cleared and membership fetched again once the payment result arrives, so a
        // finished purchase shows up on this screen.
        payRepository.createWeChatOrder(productCode).onSuccess { order ->
            WeChatPayManager.startPay(
                context, order.payParams!!,
                PayOrderLaunchAction(
                    scope, payRepository, order, context, s, paymentAttempted, successMessage,
                    vipStatus, vipLoading, vipError, repository, launchingWechat
                )
            )
        }.onFailure {
            // Only the failure path clears the flag here, so the bottom buttons come back and the
            // user can try again; the toast prefers the exception's message and falls back to
            // s.orderFailed.
            finishPayment(launchingWechat)
            Toast.makeText(context, it.message ?: s.orderFailed, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Decides what a back press does. Members, or a visible floating overlay, leave at once through
 * onBack. Anyone else leaves too unless the monthly offer can be shown instead: logged in, no
 * launch in progress, offer not yet shown on this visit, and either 10,000 ms on the page or a
 * payment attempt. Example: back pressed 4,000 ms after entry with no attempt leaves; pressed at
 * 12,000 ms it opens the offer, and the next press leaves because monthlyOfferShown is now true.
 */
fun handleBackNavigation(
    onBack: () -> Unit,
    vipStatus: MutableState<ScriptUserVipVo?>,
    isLoggedIn: Boolean,
    vipPageEnterTime: Long,
    launchingWechat: MutableState<Boolean>,
    monthlyOfferShown: MutableState<Boolean>,
    paymentAttempted: MutableState<Boolean>,
    showDeferredMonthlyOffer: MutableState<Boolean>
) {
    if (!isVip(vipStatus.value) && !FloatOverlayService.isVisible) {
        // Offer the monthly trial once before leaving, after a while on the page or after a payment attempt
        if (!isVip(vipStatus.value) && !FloatOverlayService.isVisible &&
            isLoggedIn && !launchingWechat.value && !monthlyOfferShown.value &&
            (System.currentTimeMillis() - vipPageEnterTime >= 10_000L || paymentAttempted.value)) {
            // Marked before the dialog opens so the offer appears at most once per visit; both
            // holders are remembered in VipScreen and reset when the screen is composed again.
            monthlyOfferShown.value = true
            showDeferredMonthlyOffer.value = true
            return
        }
        onBack()
        return
    }
    onBack()
}

/**
 * Shows the limited monthly offer with a live hours:minutes:seconds countdown to endTimeMillis.
 * The remaining time comes from a remembered long state that CountdownTicker receives, and each
 * change recomposes the digits. The open button calls onOpenMonthly, and both the decline button
 * and a dialog dismissal call onDismiss.
 */
@Composable
fun showMonthlyTrialOfferDialog(
    price: String,
    endTimeMillis: Long,
    onDismiss: () -> Unit,
    onOpenMonthly: () -> Unit,
) {
    val s = subStrings()
    // Keyed on endTimeMillis so a new deadline restarts the count; an already expired deadline is
    // clamped to 0 and shows 00:00:00.
    val remainingMs = remember(endTimeMillis) {
        mutableLongStateOf((endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L))
    }
    // The ticker restarts when the deadline changes and is cancelled when the dialog leaves
    // composition.
    LaunchedEffect(endTimeMillis) {
        CountdownTicker(endTimeMillis, remainingMs)
    }
    val total = remainingMs.longValue
    // Splits the milliseconds into units. Example: 3,725,000 ms gives 3,725,000 / 3,600,000 = 1
    // hour, (3,725,000 % 3,600,000) / 60,000 = 2 minutes and (3,725,000 % 60,000) / 1,000 = 5
    // seconds, shown as 01:02:05. Hours are not wrapped at 24.
    val hours = total / (60 * 60 * 1000)
    val minutes = (remainingMs.longValue % (60 * 60 * 1000)) / (60 * 1000)
    val seconds = (remainingMs.longValue % (60 * 1000)) / 1000

    Dialog(onDismissRequest = onDismiss, properties = DialogProperties()) {
        Box(
            modifier = Modifier
                .widthIn(max = 340.dp)
                .fillMaxWidth(0.88f)
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.dialogSurface)
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.linearGradient(
                                listOf(Color(0xFF3D2B1F), AppColors.deepBackground, Color(0xFF252538))
                            )
                        )
                        .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(AppColors.offerAccent.copy(alpha = 0.15f))
                                .padding(horizontal = 10.dp, vertical = 4.dp)
                        ) {
                            Text(s.limitedOffer, color = AppColors.offerAccent, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                        Box(
                            modifier = Modifier
                                .padding(top = 14.dp)
                                .size(56.dp)
                                .clip(RoundedCornerShape(28.dp))
                                .background(AppColors.offerAccent.copy(alpha = 0.12f)),
                            contentAlignment = Alignment.Center
                        ) {
                            LucideIcon("crown", 30.dp, AppColors.offerAccent)
                        }
                        Text(
                            s.monthlyTrial,
                            modifier = Modifier.padding(top = 12.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            s.monthlyTrialDesc,
                            modifier = Modifier.padding(top = 6.dp),
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Bottom alignment plus the small bottom paddings keeps the currency sign and
                    // the per-month suffix level with the foot of the large price.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text("¥", color = AppColors.offerAccent, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 4.dp))
                        Text(price, color = AppColors.offerAccent, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                        Text(s.perMonthSuffix, color = AppColors.dialogTextSecondary, fontSize = 14.sp, modifier = Modifier.padding(start = 2.dp, bottom = 8.dp))
                    }
                    Text(
                        s.originalPriceMonthly,
                        modifier = Modifier.padding(top = 2.dp),
                        color = AppColors.dialogTextMuted,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                    Text(
                        s.offerCountdown,
                        modifier = Modifier.padding(top = 18.dp, bottom = 10.dp),
                        color = AppColors.dialogTextSecondary,
                        fontSize = 12.sp
                    )
                    // Three unit boxes with colons between them, fed by the values computed above.
                    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        showMonthlyTrialCountdownUnit(value = hours, label = s.hourLabel)
                        monthlyTrialColonDisplay()
                        showMonthlyTrialCountdownUnit(value = minutes, label = s.minuteLabel)
                        monthlyTrialColonDisplay()
                        showMonthlyTrialCountdownUnit(value = seconds, label = s.secondLabel)
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(AppColors.offerAccent.copy(alpha = 0.08f))
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Three short tag labels spaced evenly across the highlighted strip.
                        listOf(s.tagNoAds, s.tagAdvanced, s.tagVipScripts).forEach {
                            Text(it, color = AppColors.dialogTextPrimary, fontSize = 11.sp)
                        }
                    }
                    Button(
                        onClick = onOpenMonthly,
                        modifier = Modifier.fillMaxWidth().padding(top = 18.dp).height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.offerAccent)
                    ) {
                        // The Button content lambda runs in a RowScope, which is passed on to the
                        // label helper.
                        monthlyTrialOfferButton(s, price, this)
                    }
                    TextButton(onClick = onDismiss, modifier = Modifier.padding(top = 4.dp)) {
                        monthlyYearlyOfferDialogContent(s, this)
                    }
                }
            }
        }
    }
}

/**
 * One countdown cell: the value padded to at least two digits (5 becomes "05"; values above 99
 * keep every digit) over its unit label.
 */
@Composable
fun showMonthlyTrialCountdownUnit(value: Long, label: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(52.dp)
                .height(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.deepBackground)
                .border(1.dp, AppColors.offerAccent.copy(alpha = 0.35f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                String.format("%02d", value),
                color = AppColors.offerAccent,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            label,
            color = AppColors.dialogTextSecondary,
            fontSize = 10.sp,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

/**
 * The bottom padding lifts the colon so it lines up with the number boxes rather than the centre
 * of the box-plus-label column.
 */
@Composable
fun monthlyTrialColonDisplay() {
    Text(
        ":",
        color = AppColors.offerAccent,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 6.dp).padding(bottom = 14.dp)
    )
}

/**
 * Wraps the group QR card in a dialog; back press, outside tap and the card's own button all end
 * in onDismiss.
 */
@Composable
fun VipContent(
    onDismiss: () -> Unit
) {
    val s = subStrings()
    Dialog(onDismissRequest = onDismiss) {
        vipGroupQrContent(s, onDismiss)
    }
}

/** The group QR dialog's card: the QR code to scan and a close button. */
@Composable
fun vipGroupQrContent(s: SubPageStrings, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(0.86f)
            .clip(RoundedCornerShape(20.dp))
            .background(AppColors.dialogSurface)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(s.joinWechatGroup, color = AppColors.dialogTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(
            s.scanQrJoin,
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.dialogTextSecondary,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // The QR image is drawn on a white, padded rounded background so it stays readable on the
        // dark dialog surface.
        Image(
            painter = painterResource(id = R.drawable.pic_weixu),
            contentDescription = s.joinWechatGroup,
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(12.dp)
        )
        Button(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp).height(46.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.successGreen)
        ) {
            subscriptionCaptchaDialogContent(s, this)
        }
    }
}

/**
 * Member-center screen. It owns all state in remember blocks, refreshes membership on entry and on
 * every resume, routes back gestures and the header arrow through the same action type, and shows
 * the monthly offer and group QR dialogs on top of the layout when their flags are set. All of
 * this state is lost when the screen leaves composition.
 */
@Composable
fun VipScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val appStrings = strings()
    val s = subStrings()
    // Built with the application context so the remembered repository does not hold on to the
    // activity.
    val repository = remember { MarketRepository(context.applicationContext) }
    val payRepository = remember { VipPayRepository.getInstance() }
    val scope = rememberCoroutineScope()

    // States
    val vipStatus = remember { mutableStateOf<ScriptUserVipVo?>(null) }
    // Starts true so the first frame shows the loading title and bottom spinner rather than a
    // purchase button for an unknown status.
    val vipLoading = remember { mutableStateOf(true) }
    val launchingWechat = remember { mutableStateOf(false) }
    val vipError = remember { mutableStateOf<String?>(null) }
    val showDeferredMonthlyOffer = remember { mutableStateOf(false) }
    val showGroupWechatDialog = remember { mutableStateOf(false) }
    val paymentAttempted = remember { mutableStateOf(false) }
    val monthlyOfferShown = remember { mutableStateOf(false) }
    // Captured once per composition; the back handling compares it with the current time for the
    // 10-second rule.
    val vipPageEnterTime = remember { System.currentTimeMillis() }

    // Derived states
    val isLoggedIn = AuthStorage.isLoggedIn()
    // isLoggedIn above is read from AuthStorage on each recomposition rather than observed, so a
    // login change shows only once something else recomposes the screen; these two flags are
    // likewise recomputed from vipStatus each time.
    val vipActive = isVip(vipStatus.value)
    val monthlyOrTrial = isMonthlyOrTrial(vipStatus.value)

    // Refresh VIP status on screen open
    // Runs once each time the screen enters composition.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        Unit,
        block = VipRefreshCoroutine(scope, vipStatus, vipLoading, vipError, repository, null) as suspend CoroutineScope.() -> Unit
    )

    // Handle back gesture
    BackHandler(enabled = !showDeferredMonthlyOffer.value) {
        // The same holders go to the header's back arrow below, which differs only in the last
        // argument. The handler is disabled while the offer dialog is open, so the dialog handles
        // back itself.
        VipScreenActionLambda(onBack, vipStatus, isLoggedIn, vipPageEnterTime, launchingWechat, monthlyOfferShown, paymentAttempted, showDeferredMonthlyOffer, 0).invoke()
    }

    // Refresh VIP status when the screen resumes
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner: the observer is removed on dispose or when the owner changes, so it
    // never outlives the screen and keeps writing to these states.
    DisposableEffect(lifecycleOwner) {
        val observer = VipResumeObserver(scope, vipStatus, vipLoading, vipError, repository)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Header, then a scrolling column with weight 1, then the fixed bottom row; the weight lets
    // the bottom row stay pinned while the content scrolls.
    Column(modifier = Modifier.fillMaxSize().background(AppColors.screenBackground)) {
        SubPageHeader(appStrings.memberCenter, {
            VipScreenActionLambda(onBack, vipStatus, isLoggedIn, vipPageEnterTime, launchingWechat, monthlyOfferShown, paymentAttempted, showDeferredMonthlyOffer, 1).invoke()
        })
        // Scrollable content
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // VIP Status Section
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFF2A2A4A), AppColors.deepBackground)))
                    .padding(20.dp)
            ) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(52.dp)
                                .clip(RoundedCornerShape(26.dp))
                                .background(AppColors.vipGold.copy(alpha = 0.15f)),
                            contentAlignment = Alignment.Center
                        ) {
                            LucideIcon("crown", 28.dp, AppColors.vipGold)
                        }
                        Column(modifier = Modifier.padding(start = 14.dp).weight(1f)) {
                            // Order matters: loading wins over everything, an active membership
                            // beats the login check, and the not-subscribed text is the fallback
                            // for logged-in users without membership.
                            when {
                                vipLoading.value -> {
                                    Text(s.vipLoading, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                                }
                                vipActive -> {
                                    Text(s.vipStatusTitle(vipStatus.value), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                                    Text(
                                        s.vipExpireLabel(vipStatus.value),
                                        modifier = Modifier.padding(top = 4.dp),
                                        color = Color(0x99FFFFFF),
                                        fontSize = 13.sp
                                    )
                                }
                                !isLoggedIn -> {
                                    Text(s.loginToViewVip, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                                    Text(
                                        s.loginSyncVip,
                                        modifier = Modifier.padding(top = 4.dp),
                                        color = Color(0x99FFFFFF),
                                        fontSize = 13.sp
                                    )
                                }
                                else -> {
                                    Text(s.notSubscribed, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                                    Text(
                                        s.subscribeBenefits,
                                        modifier = Modifier.padding(top = 4.dp),
                                        color = Color(0x99FFFFFF),
                                        fontSize = 13.sp
                                    )
                                }
                            }
                        }
                    }
                    // The error text doubles as a retry button: a tap runs refreshVipStatus, which
                    // clears the error and shows the loading state again.
                    if (vipError.value != null) {
                        Text(
                            vipError.value ?: "",
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clickable { refreshVipStatus(scope, vipStatus, vipLoading, vipError, repository) },
                            color = Color(0xFFFF6B6B),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            Text(
                s.yearlyVipPlan,
                modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.cardBackground)
                    .border(1.5.dp, AppColors.vipGold.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(s.annualMember, color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        Text(
                            s.recommended,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(AppColors.vipGold)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = AppColors.deepBackground,
                            fontSize = 10.sp
                        )
                    }
                    Text(
                        s.yearlyVipDesc,
                        modifier = Modifier.padding(top = 6.dp),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp
                    )
                    // Price text built in place; the bottom purchase label passes the same "199"
                    // on its own.
                    Text(
                        "¥199" + s.perYearSuffix,
                        modifier = Modifier.padding(top = 10.dp),
                        color = AppColors.vipGold,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Only monthly or trial members get the upgrade button, disabled during a launch;
                // everyone else sees a crown icon in its place.
                if (monthlyOrTrial) {
                    Button(
                        onClick = {
                            VipYearlySubscribeAction(
                                s, context, scope, launchingWechat, payRepository, paymentAttempted,
                                vipStatus, vipLoading, vipError, repository, 1
                            ).invoke()
                        },
                        enabled = !launchingWechat.value,
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.vipGold),
                        contentPadding = PaddingValues(start = 14.dp, top = 8.dp, end = 14.dp, bottom = 8.dp)
                    ) {
                        planChoiceCardContent(s, this)
                    }
                } else {
                    LucideIcon("crown", 32.dp, AppColors.vipGold)
                }
            }
            Text(
                s.vipExclusiveBenefits,
                modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary
            )
            // highlight picks the gold tint and adds the VIP badge; the trailing check appears
            // only for active members.
            for (benefit in s.vipBenefitsList) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(AppColors.cardBackground)
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (benefit.highlight) AppColors.vipGold.copy(alpha = 0.12f) else AppColors.iconBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        LucideIcon(benefit.icon, 20.dp, if (benefit.highlight) AppColors.vipGold else AppColors.primary)
                    }
                    Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(benefit.title, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            if (benefit.highlight) {
                                Text(
                                    "VIP",
                                    modifier = Modifier
                                        .padding(start = 6.dp)
                                        .clip(RoundedCornerShape(3.dp))
                                        .background(AppColors.vipGold.copy(alpha = 0.15f))
                                        .padding(horizontal = 4.dp, vertical = 1.dp),
                                    color = AppColors.vipGold,
                                    fontSize = 9.sp
                                )
                            }
                        }
                        Text(
                            benefit.desc,
                            modifier = Modifier.padding(top = 3.dp),
                            color = AppColors.textSecondary,
                            fontSize = 11.sp
                        )
                    }
                    if (vipActive) {
                        LucideIcon("check", 18.dp, AppColors.successGreen)
                    }
                }
            }
            Text(
                s.freeVsVip,
                modifier = Modifier.padding(top = 16.dp, bottom = 10.dp),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.cardBackground)
                    .padding(14.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                    Text(s.featureCol, modifier = Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 12.sp)
                    Text(
                        s.freeCol,
                        modifier = Modifier.weight(0.5f),
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        s.vipCol,
                        modifier = Modifier.weight(0.5f),
                        color = AppColors.vipGold,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
                // Each entry is destructured into its label and a flag for the free tier: the free
                // column shows a check or an x from that flag, and the VIP column always shows a
                // check.
                for ((feature, includedInFree) in s.vipPlanFeaturesList) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(feature, modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 13.sp)
                        Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.Center) {
                            LucideIcon(
                                if (includedInFree) "check" else "x",
                                16.dp,
                                if (includedInFree) AppColors.successGreen else AppColors.textDisabled
                            )
                        }
                        Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.Center) {
                            LucideIcon("check", 16.dp, AppColors.vipGold)
                        }
                    }
                }
            }
            // Extra space at the end of the scroll so the last table row can scroll clear of the
            // bottom edge.
            Spacer(modifier = Modifier.height(80.dp))
        }

        // Non-scrolling bottom action row
        Box(modifier = Modifier.fillMaxWidth().background(AppColors.cardBackground).padding(16.dp)) {
            // While loading or launching, the buttons are replaced by a spinner, so no payment can
            // start twice. Otherwise members get the group dialog, logged-out users go to "login",
            // and logged-in non-members start the yearly payment.
            if (!vipLoading.value && !launchingWechat.value) {
                if (vipActive) {
                    Button(
                        onClick = { showGroupWechatDialog.value = true },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.successGreen)
                    ) {
                        vipFunctionsScreenContent(s, this)
                    }
                } else if (!isLoggedIn) {
                    Button(
                        onClick = { onNavigate("login") },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.vipGold)
                    ) {
                        planChoiceCardLabelContent(s, this)
                    }
                } else {
                    Button(
                        onClick = {
                            VipYearlySubscribeAction(
                                s, context, scope, launchingWechat, payRepository, paymentAttempted,
                                vipStatus, vipLoading, vipError, repository, 0
                            ).invoke()
                        },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.vipGold)
                    ) {
                        vipPurchaseScreenContent(s, this)
                    }
                }
            } else {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), color = AppColors.primary, strokeWidth = 2.dp)
                }
            }
        }
    }

    // Drawn after the main layout so the dialog sits above it; the flag is set only by the back
    // handling.
    if (showDeferredMonthlyOffer.value) {
        // The offer deadline is persisted so reopening the dialog keeps counting down
        val offerEndAt = remember {
            // Computed once while this branch stays composed. A stored deadline still in the
            // future is reused, so reopening the offer keeps the same countdown; one that is
            // missing or past is replaced by now + 86,400,000 ms (24 × 60 × 60 × 1000, one day).
            // Example: a deadline 3 hours ahead shows 03:00:00, an expired one shows 24:00:00.
            val prefs = context.applicationContext.getSharedPreferences("gs_monthly_trial_offer", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            var endAt = prefs.getLong("offer_end_at", 0L)
            if (endAt <= now) {
                endAt = now + 86_400_000L
                // apply() writes the new deadline in the background, and the remembered value is
                // returned right away.
                prefs.edit().putLong("offer_end_at", endAt).apply()
            }
            endAt
        }
        // Declining closes the dialog and leaves through onBack directly, without a second pass
        // through the back checks. Opening closes the dialog, keeps the user on the page and
        // starts the "monthly_vip" payment without marking an attempt; monthlyOfferShown stays
        // true, so the next back press leaves.
        showMonthlyTrialOfferDialog(
            price = "9.9",
            endTimeMillis = offerEndAt,
            onDismiss = {
                showDeferredMonthlyOffer.value = false
                onBack()
            },
            onOpenMonthly = {
                showDeferredMonthlyOffer.value = false
                joinWechatGroup(
                    s, context, scope, launchingWechat, payRepository, paymentAttempted,
                    vipStatus, vipLoading, vipError, repository, "monthly_vip", s.paySuccessMonthly, false
                )
            }
        )
    }
    // The group QR dialog opened by the members' bottom button; dismissing it only clears the
    // flag.
    if (isFlagSet(showGroupWechatDialog)) {
        VipContent(
            onDismiss = { clearFlag(showGroupWechatDialog) }
        )
    }
}

/** The monthly offer's open button label, with its price. */
@Composable
fun monthlyTrialOfferButton(s: SubPageStrings, price: String, rowScope: RowScope) {
    // formatOpenMonthly receives the same price string shown in large type in the dialog.
    Text(s.formatOpenMonthly(price), color = AppColors.deepBackground, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/** The monthly offer's decline label. */
@Composable
fun monthlyYearlyOfferDialogContent(s: SubPageStrings, rowScope: RowScope) {
    Text(s.noThanks, color = AppColors.dialogTextMuted, fontSize = 13.sp)
}

/** The group QR dialog's close label. */
@Composable
fun subscriptionCaptchaDialogContent(s: SubPageStrings, rowScope: RowScope) {
    Text(s.gotIt, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}

/** The yearly plan card's upgrade label. */
@Composable
fun planChoiceCardContent(s: SubPageStrings, rowScope: RowScope) {
    // Icon and label sit side by side in the Button's row.
    LucideIcon("chevron-up", 16.dp, AppColors.deepBackground)
    Text(
        s.upgradeAnnual,
        modifier = Modifier.padding(start = 4.dp),
        color = AppColors.deepBackground,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}

/** The members' join-group label. */
@Composable
fun vipFunctionsScreenContent(s: SubPageStrings, rowScope: RowScope) {
    LucideIcon("user", 18.dp, Color.White)
    Text(
        s.joinWechatGroup,
        modifier = Modifier.padding(start = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/** The logged-out user's login label. */
@Composable
fun planChoiceCardLabelContent(s: SubPageStrings, rowScope: RowScope) {
    Text(s.loginToSubscribe, color = AppColors.deepBackground, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}

/** The yearly purchase label. */
@Composable
fun vipPurchaseScreenContent(s: SubPageStrings, rowScope: RowScope) {
    LucideIcon("crown", 18.dp, AppColors.deepBackground)
    // The price passed here matches the "¥199" shown on the yearly plan card.
    Text(
        s.formatWechatPayYearly("199"),
        modifier = Modifier.padding(start = 8.dp),
        color = AppColors.deepBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
