/*
 * Starts a market script download and, when the server asks for payment, hands off to the WeChat
 * app. run marks purchaseIdState with this purchase id, fetches the script, and then either
 * refreshes the local list or calls handlePayment. handlePayment checks that WeChat is usable,
 * shows any hint and starts the payment with a DownloadLaunchAction carrying the same state and
 * repository. purchaseIdState is reset to null on each path that ends here and stays set only once
 * the payment has started.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.core.WeChatPayManager
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.OrderPoller
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.TokenErrorChecker
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import com.brinonia.clickpro.ui.screens.refreshScriptList
import kotlinx.coroutines.CoroutineScope

/**
 * 下载市场脚本；需要付费时调起微信支付。
 */
internal class WeChatPayJob(
    private val purchaseId: Long,
    private val repository: MarketRepository,
    private val script: ScriptMarketVo,
    private val purchaseIdState: MutableState<Long?>,
    private val context: Context,
    private val scripts: SnapshotStateList<ScriptItem>,
    private val storage: ScriptStorage,
    private val listState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val paymentFlagState: MutableState<Set<Long>>,
    private val orderPoller: OrderPoller,
    private val onLogin: (String) -> Unit,
    private val vipDialogState: MutableState<Boolean>
) {

    suspend fun run() {
        // Marks this purchase as in progress before the network call; the paths below decide when
        // it is cleared.
        purchaseIdState.value = purchaseId
        repository.fetchMarketScript(script)
            .onSuccess { outcome ->
                when (outcome) {
                    is ScriptDownloadOutcome.Downloaded -> {
                        refreshScriptList(
                            scripts = scripts,
                            storage = storage,
                            listState = listState,
                            scope = scope,
                            pendingState = paymentFlagState,
                            repository = repository
                        )
                        Toast.makeText(context, "已下载：${outcome.script.name}", Toast.LENGTH_SHORT).show()
                        purchaseIdState.value = null
                    }
                    is ScriptDownloadOutcome.PaymentRequired -> {
                        handlePayment(outcome)
                    }
                }
            }
            .onFailure { err ->
                purchaseIdState.value = null
                val msg = err.message ?: "下载失败"
                // Order of checks matters: a message naming VIP or 会员 only opens the membership
                // dialog, even if it also mentions login, so no toast or login prompt follows.
                when {
                    msg.contains("VIP") || msg.contains("会员") -> {
                        vipDialogState.value = true
                    }
                    else -> {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        // Login is requested when the message contains 登录 or TokenErrorChecker
                        // flags it as an auth error, and always after the toast.
                        if (msg.contains("登录") || TokenErrorChecker.isAuthError(msg)) {
                            onLogin("login")
                        }
                    }
                }
            }
    }

    private fun handlePayment(outcome: ScriptDownloadOutcome.PaymentRequired) {
        val orderNo = outcome.orderNo
        val payParams = outcome.payParams
        val hint = outcome.hint
        val wechatAppId = "WECHAT_APP_ID_PLACEHOLDER"
        when {
            wechatAppId.isBlank() || wechatAppId.contains("YOUR_APP_ID") -> {
                purchaseIdState.value = null
                Toast.makeText(context, "微信支付未配置", Toast.LENGTH_LONG).show()
                return
            }
            else -> {
                val wxApi = WeChatPayManager.getWxApi(context, wechatAppId)
                // A missing API object and an uninstalled WeChat both end the flow with the same
                // toast and a cleared purchase id.
                if (wxApi == null || !wxApi.isWXAppInstalled) {
                    purchaseIdState.value = null
                    Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }
        // A null or blank hint shows nothing.
        hint?.takeIf { it.isNotBlank() }?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        // startPay gets the order's pay parameters and a DownloadLaunchAction built from the same
        // order number, repository, list state and purchaseIdState.
        val started = WeChatPayManager.startPay(
            context,
            payParams,
            DownloadLaunchAction(scope, orderPoller, orderNo, context, repository, script, scripts, storage, listState, paymentFlagState, purchaseIdState)
        )
        // A false return means the payment never started, so the busy marker is cleared here.
        if (!started) {
            purchaseIdState.value = null
            Toast.makeText(context, "调起微信支付失败", Toast.LENGTH_SHORT).show()
        }
    }
}
