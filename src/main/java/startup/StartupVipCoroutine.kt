package startup

import com.brinonia.clickpro.GsAutoClickerApp
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.service.FloatOverlayService

internal suspend fun startupVipCoroutine(app: GsAutoClickerApp) {
    // Any failure during startup sync is swallowed
    runCatching {
        val marketRepository = MarketRepository(app.applicationContext)
        marketRepository.fetchMarketHome().onSuccess { vipInfo ->
            FloatOverlayService.saveVipStatus(vipInfo)
        }.onFailure {
            // A failed fetch clears the saved VIP status instead of keeping the earlier one.
            FloatOverlayService.clearVipStatus()
        }
        // Backup sync runs whether or not the fetch succeeded.
        BackupPreferences.getInstance(app).runBackupSync()
    }
}
