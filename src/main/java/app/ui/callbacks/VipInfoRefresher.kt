/*
 * Does the same fetch and VIP status sync as the plain loader, but also reports through a loading
 * flag and error text. Success stores the data and saves the status. Failure clears both and
 * publishes the exception message, which may be null. Loading is only set false here, on either
 * path.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import app.overlay.OverlayController

suspend fun VipInfoRefresher(
    repository: MarketRepository,
    vipInfo: MutableState<ScriptUserVipVo?>,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String?>
) {
    val result = repository.fetchMarketHome()
    
    if (result.isSuccess) {
        val vo = result.getOrThrow()
        vipInfo.value = vo
        OverlayController.saveVipStatus(vo)
        loading.value = false
    }
    
    result.exceptionOrNull()?.let {
        vipInfo.value = null
        // 清除VIP状态
        OverlayController.clearVipStatus()
        errorMessage.value = it.message
        loading.value = false
    }
}
