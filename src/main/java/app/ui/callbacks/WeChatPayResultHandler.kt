/*
 * Handles the outcome of a WeChat payment. A reported success is checked with the server through
 * waitForPayment. VIP status is then refreshed whether or not that check succeeds, and a toast
 * describes the result. Cancel and error results only end the payment state and show a toast.
 * Every branch calls finishPayment with isPaying, and the success branch does so only after the
 * confirmation wait ends.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.VipPayRepository
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.data.api.model.VipWeChatPayOrderVo
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.finishPayment
import com.brinonia.clickpro.ui.screens.refreshVipStatus
import kotlinx.coroutines.CoroutineScope
import app.pay.PayCancelled
import app.pay.PayError
import app.pay.PayResult
import app.pay.PaySuccess

class WeChatPayResultHandler(
    private val payResult: PayResult,
    private val vipRepository: VipPayRepository,
    private val payOrder: VipWeChatPayOrderVo,
    private val context: Context,
    private val strings: SubPageStrings,
    private val isProcessing: MutableState<Boolean>,
    private val successMessage: String,
    private val scope: CoroutineScope,
    private val pageState: MutableState<ScriptUserVipVo?>,
    private val dialogState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val vipViewModel: MarketRepository,
    private val isPaying: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handle()

    suspend fun handle() {
        when (payResult) {
            PaySuccess -> {
                // isProcessing is cleared before the confirmation wait, while isPaying stays set
                // until finishPayment at the end of this branch.
                isProcessing.value = false
                val tradeId = payOrder.orderNo
                // A client-side success is confirmed by checking the order number with the server.
                // The order is queried up to 8 times.
                val confirmResult = vipRepository.waitForPayment(
                    tradeId,
                    8
                )
                if (confirmResult.isSuccess) {
                    Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
                    refreshVipStatus(
                        scope,
                        pageState,
                        dialogState,
                        errorState,
                        vipViewModel
                    )
                }
                
                // A failed confirmation shows a longer toast, using refreshVipLater when the error
                // has no message, and still triggers the same VIP refresh as a success.
                val exception = confirmResult.exceptionOrNull()
                if (exception != null) {
                    Toast.makeText(
                        context,
                        exception.message ?: strings.refreshVipLater,
                        Toast.LENGTH_LONG
                    ).show()
                    refreshVipStatus(
                        scope,
                        pageState,
                        dialogState,
                        errorState,
                        vipViewModel
                    )
                }
                
                finishPayment(isPaying)
            }
            PayCancelled -> {
                // A cancellation ends the payment state before showing the toast and makes no
                // server check.
                finishPayment(isPaying)
                Toast.makeText(context, strings.payCancelled, Toast.LENGTH_SHORT).show()
            }
            is PayError -> {
                finishPayment(isPaying)
                Toast.makeText(context, payResult.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
