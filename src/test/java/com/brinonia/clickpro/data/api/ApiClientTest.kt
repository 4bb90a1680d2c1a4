package com.brinonia.clickpro.data.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GenerateInviteCode
import com.brinonia.clickpro.data.api.LoopbackApi.reply
import com.brinonia.clickpro.data.api.LoopbackApi.requests
import com.brinonia.clickpro.data.api.model.LoginVo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The API client against a loopback server: Bearer token from the login prefs, login cleared when the token is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    @Test
    fun sendsTheBearerTokenAndClearsTheLoginWhenTheTokenIsRefused() = runBlocking {
        LoopbackApi.start()
        AuthStorage.appContext = ApplicationProvider.getApplicationContext()
        AuthStorage.saveLogin(LoginVo(accessToken = "tok-1", userId = 7L), "13800000000")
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
}
