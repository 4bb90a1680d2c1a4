/*
 * Fetches the market home data into vipInfo and mirrors it into the overlay's stored VIP status.
 * Success saves the status, and failure nulls vipInfo and clears the stored status.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import app.overlay.OverlayController

suspend fun VipInfoLoader(
    repository: MarketRepository,
    vipInfo: MutableState<ScriptUserVipVo?>
) {
    val result = repository.fetchMarketHome()
    
    if (result.isSuccess) {
        val vo = result.getOrThrow()
        vipInfo.value = vo
        // 保存VIP状态
        OverlayController.saveVipStatus(vo)
    }

    result.exceptionOrNull()?.let {
        vipInfo.value = null
        // 清除VIP状态
        OverlayController.clearVipStatus()
    }
}
