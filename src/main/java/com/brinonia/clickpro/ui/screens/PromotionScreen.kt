/*
 * Builds a promotion page that shows the user's invite code, three summary figures and a list of
 * paid invitees with their rebates. PromotionScreen owns all page state as remembered MutableState
 * holders. It passes those holders to the login-keyed effect and to loadInviteData, which fill
 * them from InvitePaidRepository; the composables below only read plain values taken from them.
 * While isLoading is true only a spinner is drawn; otherwise PromotionContentBody lays out the
 * invite card, the stats row and the records. A refresh from the invite card reruns loadInviteData
 * against the same holders, so its results replace what is on screen.
 */
package com.brinonia.clickpro.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.callbacks.InviteCodeLoadCoroutine
import app.ui.callbacks.PromotionAuthCheck
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.InvitePaidRepository
import com.brinonia.clickpro.data.api.model.InvitePaidUserVo
import com.brinonia.clickpro.data.api.model.SysInviteCodeVo
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.SubPageColors

@Composable
fun PromotionScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val ctx = LocalContext.current
    val s = strings()
    val ds = subStrings()
    // Remembered so one repository instance survives recomposition; the refresh lambda below is
    // keyed on it.
    val repository = remember { InvitePaidRepository(ctx) }
    val scope = rememberCoroutineScope()
    // Read on each recomposition; when the value differs from the previous one, the LaunchedEffect
    // below restarts with the new value.
    val loggedIn = AuthStorage.isLoggedIn()
    // Starts true so the spinner is drawn from the first frame, before any fetch result has
    // arrived.
    val isLoading = remember { mutableStateOf(true) }
    val inviteCode = remember { mutableStateOf<SysInviteCodeVo?>(null) }
    val paidUsers = remember { mutableStateOf<List<InvitePaidUserVo>>(emptyList()) }
    val totalInviteNum = remember { mutableStateOf(0L) }
    val notice = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on the login flag, so this reruns when the flag changes. A logged-out user is sent to
    // "login" and no fetch starts.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        loggedIn,
        block = PromotionAuthCheck(
            loggedIn, onNavigate, scope, isLoading, errorMessage, notice, repository, inviteCode, totalInviteNum, paidUsers, null
        ) as suspend CoroutineScope.() -> Unit
    )

    // Prefers the code's own usedCount and falls back to the total when no code has loaded; for
    // example, with no code and a total of 5 the stats row shows 5.
    val usedCount = inviteCode.value?.usedCount ?: totalInviteNum.value
    // The paid-user count is the same total converted to Int, so it equals the invite count
    // whenever usedCount is absent.
    val paidCount = totalInviteNum.value.toInt()
    // Sums each record's resolved amount; an empty list gives 0.0, which the stats row prints as
    // ¥0.
    val totalRebate = paidUsers.value.orEmpty().sumOf { it.resolvedAmount() }

    Column(Modifier.fillMaxSize().background(SubPageColors.background).statusBarsPadding()) {
        SubPageHeader(s.minePromotion, onBack = onBack)

        if (isLoading.value) {
            // weight(1f) lets the spinner take all the height left under the header.
            renderLoadingBody(Modifier.weight(1f).fillMaxWidth())
        } else {
            // Remembered per scope and repository so the same lambda is passed across
            // recompositions; it writes into the screen's own state holders rather than new ones.
            val onRefresh = remember(scope, repository) {
                {
                    loadInviteData(
                        scope, isLoading, errorMessage, notice, repository, inviteCode, totalInviteNum, paidUsers
                    )
                }
            }
            PromotionContentBody(
                Modifier.weight(1f).fillMaxWidth(),
                ctx,
                inviteCode.value,
                errorMessage.value,
                notice.value,
                usedCount,
                paidCount,
                totalRebate,
                paidUsers.value,
                onRefresh
            )
        }
    }
}

@Composable
fun renderLoadingBody(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = SubPageColors.primary)
    }
}

@Composable
private fun PromotionContentBody(
    modifier: Modifier = Modifier,
    context: Context,
    inviteCodeVo: SysInviteCodeVo?,
    errorMessage: String?,
    notice: String?,
    usedCount: Long,
    paidCount: Int,
    totalRebate: Double,
    paidUsers: List<InvitePaidUserVo>,
    onRefresh: () -> Unit
) {
    val ds = subStrings()
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        val code = inviteCodeVo?.inviteCode
        // Keyed on the code object, so after a reload the lambda captures the new code instead of
        // the old one. A null or blank code makes the tap do nothing.
        val onCopy = remember(inviteCodeVo, context, ds) {
            {
                val copyCode = inviteCodeVo?.inviteCode
                if (!copyCode.isNullOrBlank()) {
                    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("invite", copyCode))
                    Toast.makeText(context, ds.copySuccess, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Share puts the localized share text, not the bare code, on the clipboard. It still
        // requires a non-blank code first and shows the same copy-success toast as copy.
        val onShare = remember(inviteCodeVo, context, ds) {
            {
                val shareCode = inviteCodeVo?.inviteCode
                if (!shareCode.isNullOrBlank()) {
                    val share = ClipData.newPlainText("invite", ds.shareText)
                    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(share)
                    Toast.makeText(context, ds.copySuccess, Toast.LENGTH_SHORT).show()
                }
            }
        }
        PromotionInviteCard(code, errorMessage, onCopy, onShare, onRefresh)

        Spacer(Modifier.height(12.dp))
        PromotionStatsRow(usedCount, paidCount, totalRebate)

        Spacer(Modifier.height(16.dp))
        Text(ds.promotionUserRecords, color = SubPageColors.text, fontSize = 16.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 8.dp))
        Text(
            ds.promotionRecordsDesc,
            color = SubPageColors.textSecondary,
            fontSize = 12.sp,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // The notice line appears only when the loader left a non-blank message.
        if (!notice.isNullOrBlank()) {
            Text(notice, color = SubPageColors.textMuted, fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 8.dp))
        }

        // An empty list shows a placeholder card instead of rows.
        if (paidUsers.isEmpty()) {
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(SubPageColors.card)
                .padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    LucideIcon("users", 36, SubPageColors.textMuted)
                    Text(ds.noRebateRecords, color = SubPageColors.textMuted, fontSize = 15.sp,
                        modifier = Modifier.padding(top = 10.dp))
                    Text(ds.inviteRebatePromo, color = SubPageColors.textMuted, fontSize = 12.sp,
                        modifier = Modifier.padding(top = 4.dp))
                }
            }
        } else {
            paidUsers.forEachIndexed { index, item ->
                key(item.id ?: item.orderNo ?: index) {
                    renderPaidUserItem(item)
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}

@Composable
private fun PromotionInviteCard(
    inviteCode: String?,
    errorMessage: String?,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onRefresh: () -> Unit
) {
    val ds = subStrings()
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF4F8EF7), Color(0xFF6C5CE7))))
            .padding(20.dp)
    ) {
        Text(ds.myInviteCode, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
        // Shows the code when present; without one it shows the failure text if an error is set
        // and the fetching text otherwise.
        Text(
            inviteCode ?: if (!errorMessage.isNullOrBlank()) ds.fetchFailed else ds.fetching,
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 2.sp,
            modifier = Modifier.padding(top = 8.dp, bottom = 6.dp)
        )
        Text(
            ds.inviteRebatePromo,
            color = Color.White.copy(alpha = 0.95f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both buttons take weight 1, so they split the row width equally after the 10 dp gap.
            renderActionButton("copy", ds.copyBtn, onCopy, Modifier.weight(1f))
            renderActionButton("share-2", ds.shareBtn, onShare, Modifier.weight(1f))
        }
        // The refresh button exists only in the error state and calls the same onRefresh the
        // screen built.
        if (!errorMessage.isNullOrBlank()) {
            TextButton(
                onClick = onRefresh,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) { promotionErrorContent(ds, this) }
        }
    }
}

@Composable
fun renderActionButton(icon: String, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Clip comes before background and border so both follow the 10 dp rounded corners; the whole
    // row is the click target.
    Row(
        modifier.height(40.dp).clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.18f))
            .border(1.dp, Color.White.copy(alpha = 0.25f), RoundedCornerShape(10.dp)).clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LucideIcon(icon, 16, Color.White)
        Text(label, color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(start = 6.dp))
    }
}

@Composable
private fun PromotionStatsRow(usedCount: Long, paidCount: Int, totalRebate: Double) {
    val ds = subStrings()
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(SubPageColors.card).padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        PromotionInfoRow(ds.inviteCountLabel, "$usedCount")
        PromotionInfoRow(ds.paidUserCountLabel, "$paidCount")
        // The rebate total gets a ¥ prefix and the whole-number trimming from formatRebateAmount.
        PromotionInfoRow(ds.totalRebateLabel, "¥${formatRebateAmount(totalRebate)}")
    }
}

@Composable
fun PromotionInfoRow(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        Text(value, color = SubPageColors.primary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = SubPageColors.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
    }
}

@Composable
fun renderPaidUserItem(item: InvitePaidUserVo) {
    val ds = subStrings()
    // Keeps the first 16 characters of the resolved pay time and trims any longer timestamp; a
    // null time shows the localized unknown text.
    val timeStr = item.resolvedPayTime()?.take(16) ?: ds.payTimeUnknown
    val rebate = item.resolvedAmount()
    val orderNo = item.orderNo.orEmpty()
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(SubPageColors.card).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 20 dp corner radius on a 40 dp box makes the icon background a circle.
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(20.dp))
                .background(Color(0x1434C759)),
            contentAlignment = Alignment.Center
        ) {
            LucideIcon("badge-check", 20, Color(0xFF34C759))
        }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(item.displayName(), color = SubPageColors.text, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(timeStr, color = SubPageColors.textMuted, fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp))
            // The order-number line is skipped when the number is null or blank, since orEmpty
            // turned null into an empty string.
            if (orderNo.isNotBlank()) {
                Text(ds.formatOrderNo(item.orderNo ?: ""), color = SubPageColors.textMuted, fontSize = 11.sp,
                    modifier = Modifier.padding(top = 2.dp))
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(ds.paidStatus, color = Color(0xFF34C759), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // A zero or negative rebate hides the amount and leaves only the paid status.
            if (rebate > 0.0) {
                Text("¥${formatRebateAmount(rebate)}", color = SubPageColors.primary, fontSize = 13.sp,
                    modifier = Modifier.padding(top = 2.dp))
            }
        }
    }
}

fun loadInviteData(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    notice: MutableState<String?>,
    repository: InvitePaidRepository,
    inviteCode: MutableState<SysInviteCodeVo?>,
    totalInviteNum: MutableState<Long>,
    paidUsers: MutableState<List<InvitePaidUserVo>>
) {
    // A logged-out call only clears the spinner and launches nothing, so the state holders keep
    // whatever they held.
    if (!AuthStorage.isLoggedIn()) {
        isLoading.value = false
        return
    }
    // Loading, error and notice are reset before launching. The spinner then replaces the content,
    // and an old error or notice is not shown next to the new result.
    isLoading.value = true
    errorMessage.value = null
    notice.value = null
    // The scope comes from rememberCoroutineScope in the screen, so the fetch is cancelled when
    // the screen leaves composition.
    scope.launch {
        // The code fetch runs first, then the paid-user list; the total feeds both the invite-count
        // fallback and the paid-user count. Loading ends after both.
        InviteCodeLoadCoroutine(repository, inviteCode, errorMessage, totalInviteNum, paidUsers, notice, isLoading).execute()
    }
}

/** 格式化返利金额显示：整数不显示小数位，否则保留两位 */
fun formatRebateAmount(amount: Double): String {
    // A whole amount prints without decimals, so 12.0 gives 12 while 12.5 gives 12.50. The
    // two-place format uses the default locale, so the separator may be a comma.
    return if (amount % 1.0 == 0.0) amount.toLong().toString() else String.format("%.2f", amount)
}

/** The refresh button's label after the invite-code fetch failed. */
@Composable
fun promotionErrorContent(ds: SubPageStrings, rowScope: RowScope) {
    // Only the label is drawn here; the enclosing TextButton handles the click.
    Text(ds.refresh, color = Color.White)
}
