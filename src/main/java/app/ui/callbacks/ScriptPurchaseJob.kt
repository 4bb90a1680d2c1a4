/*
 * Handles the outcome of a WeChat payment for one market script order. The class is a suspend
 * function of CoroutineScope, so it can be handed over as a coroutine block; invoke ignores the
 * scope it gets, and run works with the one from the constructor. On success it waits for the
 * order to be paid, downloads the script and refreshes the local list. Every branch ends by
 * clearing loadingState and telling the user with a toast.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pay.PayCancelled
import app.pay.PayError
import app.pay.PayResult
import app.pay.PaySuccess
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.OrderPoller
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import com.brinonia.clickpro.ui.screens.refreshScriptList
import kotlinx.coroutines.CoroutineScope

/**
 * 微信支付回调后的处理：确认订单已支付，再下载脚本并刷新列表。
 */
internal class ScriptPurchaseJob(
    private val payResult: PayResult,
    private val orderPoller: OrderPoller,
    private val orderNo: String,
    private val context: Context,
    private val repository: MarketRepository,
    private val script: ScriptMarketVo,
    private val scripts: SnapshotStateList<ScriptItem>,
    private val storage: ScriptStorage,
    private val listState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val pendingState: MutableState<Set<Long>>,
    private val loadingState: MutableState<Long?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        when (payResult) {
            PaySuccess -> {
                // The order is polled at most eight times; a poll failure only shows a toast and
                // asks the user to tap download again.
                val poll = orderPoller.awaitPaidOrder(orderNo, maxAttempts = 8)
                poll.onSuccess {
                    // A failed download shows its own toast and yields null, which matches neither
                    // branch below.
                    val outcome = repository.fetchMarketScript(script).getOrElse { err ->
                        Toast.makeText(context, err.message ?: "下载失败，请再次点击下载", Toast.LENGTH_LONG).show()
                        null
                    }
                    if (outcome is ScriptDownloadOutcome.Downloaded) {
                        refreshScriptList(
                            scripts = scripts,
                            storage = storage,
                            listState = listState,
                            scope = scope,
                            pendingState = pendingState,
                            repository = repository
                        )
                        Toast.makeText(context, "支付成功，已下载：${outcome.script.name}", Toast.LENGTH_SHORT).show()
                    } else if (outcome is ScriptDownloadOutcome.PaymentRequired) {
                        // A PaymentRequired outcome after a successful poll is treated as still
                        // confirming, and the user is asked to tap download again.
                        Toast.makeText(context, "支付确认中，请再次点击下载", Toast.LENGTH_LONG).show()
                    }
                }.onFailure { err ->
                    Toast.makeText(context, err.message ?: "支付确认中，请再次点击下载", Toast.LENGTH_LONG).show()
                }
                // Cleared once the poll has finished, whatever its result, so this path always
                // ends with no busy marker.
                loadingState.value = null
            }
            is PayError -> {
                loadingState.value = null
                Toast.makeText(context, payResult.message, Toast.LENGTH_SHORT).show()
            }
            PayCancelled -> {
                loadingState.value = null
                Toast.makeText(context, "已取消支付", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
