package com.brinonia.clickpro.data.api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GenerateInviteCode
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** The network side against a loopback server that ApiConfig.BASE_URL points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        AuthStorage.appContext = context
        AuthStorage.saveLogin(LoginVo(accessToken = "tok-1", userId = 7L), "13800000000")
    }

    @Test
    fun sendsTheBearerTokenAndClearsTheLoginWhenTheTokenIsRefused() = runBlocking {
        reply = 200 to """{"code":200,"msg":"ok","data":{"inviteCode":"ABC123"}}"""
        assertEquals("ABC123", GenerateInviteCode.generate().getOrThrow()?.inviteCode)
        assertEquals("Bearer tok-1", requests.last().second)

        // Another business error keeps the login; a token-error message clears it.
        reply = 200 to """{"code":500,"msg":"参数错误"}"""
        assertEquals("参数错误", GenerateInviteCode.generate().exceptionOrNull()?.message)
        assertTrue(AuthStorage.isLoggedIn())
        reply = 200 to """{"code":500,"msg":"Token已过期"}"""
        GenerateInviteCode.generate()
        assertFalse(AuthStorage.isLoggedIn())

        AuthStorage.saveLogin(LoginVo(accessToken = "tok-2"), "13800000000")
        reply = 401 to ""
        assertTrue(GenerateInviteCode.generate().isFailure)
        assertEquals("Bearer tok-2", requests.last().second)
        assertFalse(AuthStorage.isLoggedIn())
    }

    @Test
    fun aMarketDownloadFollowsTheServersAccessDecision() = runBlocking {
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

    companion object {
        private lateinit var server: HttpServer
        private val requests = mutableListOf<Pair<String, String?>>()
        private var reply = 200 to "{}"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/prod-api/") { exchange ->
                requests += "${exchange.requestMethod} ${exchange.requestURI.path}" to exchange.requestHeaders.getFirst("Authorization")
                val body = reply.second.toByteArray()
                exchange.sendResponseHeaders(reply.first, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
            System.setProperty("clickpro.api.baseUrl", "http://127.0.0.1:${server.address.port}/prod-api/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
            System.clearProperty("clickpro.api.baseUrl")
        }
    }
}
