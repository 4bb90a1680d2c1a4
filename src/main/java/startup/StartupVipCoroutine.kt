package startup

import com.brinonia.clickpro.GsAutoClickerApp
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.service.FloatOverlayService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The startup sync as the block the app launches on its scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartupVipCoroutine(app: GsAutoClickerApp, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { startupVipCoroutine(app) }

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
