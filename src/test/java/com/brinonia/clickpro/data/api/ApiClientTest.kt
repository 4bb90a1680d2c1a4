package com.brinonia.clickpro.data.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GenerateInviteCode
import com.brinonia.clickpro.data.TokenErrorChecker
import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.data.api.model.VipWeChatPayRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The API client against the backend replacement: Bearer token from the login prefs, login cleared when the token is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    @Test
    fun sendsTheBearerTokenAndClearsTheLoginWhenTheTokenIsRefused() = runBlocking {
        LoopbackApi.start()
        AuthStorage.appContext = ApplicationProvider.getApplicationContext()
        LoopbackApi.login("13800000000")
        assertTrue(GenerateInviteCode.generate().getOrThrow()!!.inviteCode!!.isNotBlank())

        // Another business error keeps the login; a token the server does not know clears it.
        assertEquals("会员商品不存在", ApiClient.vipPayApi.createWeChatOrder(VipWeChatPayRequest("none")).msg)
        assertTrue(AuthStorage.isLoggedIn())
        // The digits 401 inside an order number are no token error.
        assertFalse(TokenErrorChecker.isAuthError("订单 2024014015 支付失败"))
        AuthStorage.saveLogin(LoginVo(accessToken = "stale"), "13800000000")
        assertEquals("登录状态已过期，请重新登录", GenerateInviteCode.generate().exceptionOrNull()?.message)
        assertFalse(AuthStorage.isLoggedIn())
    }
}
