package com.brinonia.clickpro.data.api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.LoopbackApi.reply
import com.brinonia.clickpro.data.api.LoopbackApi.requests
import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A market download follows the server's access decision: VIP gate, WeChat pay, saved with its market id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketDownloadTest {
    @Test
    fun aMarketDownloadFollowsTheServersAccessDecision() = runBlocking {
        LoopbackApi.start()
        val context: Context = ApplicationProvider.getApplicationContext()
        AuthStorage.appContext = context
        AuthStorage.saveLogin(LoginVo(accessToken = "tok-1", userId = 7L), "13800000000")
        val repository = MarketRepository(context)
        val script = ScriptMarketVo(id = 42L, name = "每日签到")

        // An unmet VIP requirement refuses the download even when the server allows it.
        reply = 200 to """{"code":200,"data":{"canDownload":true,"needVip":true,"vipSatisfied":false}}"""
        assertEquals("该脚本为VIP专属，请先开通会员", repository.fetchMarketScript(script).exceptionOrNull()?.message)
        assertEquals("POST /prod-api/script/scriptMarket/42/download", requests.last().first)

        // A paid script not yet bought goes to WeChat pay with the server's order.
        reply = 200 to """{"code":200,"data":{"canDownload":false,"needPay":true,"purchased":false,"payOrderCreated":true,
            "orderNo":"SO1","payParams":{"appId":"wx1","partnerId":"p","prepayId":"pp","package":"Sign=WXPay",
            "nonceStr":"n","timeStamp":"1","sign":"s"}}}"""
        val payment = repository.fetchMarketScript(script).getOrThrow() as ScriptDownloadOutcome.PaymentRequired
        assertEquals("SO1", payment.orderNo)

        // An allowed download is saved as a local script bound to the market id.
        reply = 200 to """{"code":200,"data":{"canDownload":true,"scriptName":"每日签到",
            "scriptCode":"{\"id\":\"m1\",\"name\":\"每日签到\",\"actions\":[{\"id\":\"a1\",\"type\":\"click\",\"x\":5,\"y\":6}]}"}}"""
        val downloaded = repository.fetchMarketScript(script).getOrThrow() as ScriptDownloadOutcome.Downloaded
        assertEquals(42L, downloaded.script.marketScriptId)
        assertTrue(repository.localStore.loadScripts().any { it.marketScriptId == 42L })
    }
}
