package com.brinonia.clickpro.data.api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The market as its tab calls it: seed scripts by category and search, downloads by the server's access decision. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketDownloadTest {
    /** The login prefs outlive the test; later tests start signed out. */
    @After
    fun signOut() = AuthStorage.clearLogin()

    @Test
    fun theMarketListsAndDownloadsByTheServersAccessDecision() = runBlocking {
        LoopbackApi.start()
        val context: Context = ApplicationProvider.getApplicationContext()
        AuthStorage.appContext = context
        LoopbackApi.login("13800000001")
        val repository = MarketRepository(context)

        val categories = repository.fetchMarketCategories().getOrThrow()
        assertEquals(listOf("日常签到", "游戏辅助", "办公效率"), categories.map { it.name })
        val daily = repository.searchMarketScripts(categories[0].id, false, null, 1, 20).getOrThrow()
        // (Scripts that other tests upload come after the seed ones.)
        assertEquals(listOf("每日签到", "下拉刷新"), daily.map { it.name }.take(2))
        val found = repository.searchMarketScripts(null, false, "挂机", 1, 20).getOrThrow()
        assertEquals(listOf("游戏挂机"), found.map { it.name })

        // A free script (its file served by URL) lands in the local scripts, bound to its market id.
        assertTrue(repository.fetchMarketScript(daily[1]).getOrThrow() is ScriptDownloadOutcome.Downloaded)
        assertTrue(repository.localStore.loadScripts().any { it.marketScriptId == 12L && it.actions.isNotEmpty() })

        // A paid one goes to WeChat pay with an order that stays unpaid; a VIP-only one is refused.
        val payment = repository.fetchMarketScript(found[0]).getOrThrow() as ScriptDownloadOutcome.PaymentRequired
        assertTrue(payment.payParams.isValid)
        assertEquals(false, ApiClient.scriptPayApi.queryOrder(payment.orderNo).data?.isPaid)
        val vipOnly = repository.searchMarketScripts(categories[2].id, false, null, 1, 20).getOrThrow()[0]
        assertEquals("该脚本为VIP专属，请先开通会员", repository.fetchMarketScript(vipOnly).exceptionOrNull()?.message)
    }
}
