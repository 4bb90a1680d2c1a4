package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.core.WeChatPayManager
import app.pay.PayCancelled
import app.ui.callbacks.PayOrderLaunchAction
import com.brinonia.clickpro.GsAutoClickerApp
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.GenerateInviteCode
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Login, logout, VIP, promotion and the startup sync against the backend replacement, from the app's own start. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"], qualifiers = "w411dp-h891dp")
class AccountScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val s get() = currentAppStrings()
    private val sub get() = currentSubPageStrings()

    companion object {
        /** Up before the app starts, so the app's first request already reaches it. */
        @JvmStatic
        @BeforeClass
        fun server() {
            LoopbackApi.start()
        }
    }

    @Before
    fun consented() {
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        context.getSharedPreferences("gs_permission_guide_prefs", 0).edit().putBoolean("permanently_dismissed", true).commit()
        AuthStorage.clearLogin()
    }

    /** The login prefs outlive the test; later tests start signed out. */
    @After
    fun signOut() = AuthStorage.clearLogin()

    private fun launch(route: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).apply { route?.let { putExtra("nav_route", it) } })

    private fun shows(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Asks for a code for phone, enters what code makes of it, and signs in: first unticked, then ticked. */
    private fun login(phone: String, code: (String) -> String) {
        rule.onNode(hasSetTextAction() and hasText(s.phone)).performTextInput(phone)
        rule.onNodeWithText(s.getSmsCode).performClick()
        rule.waitUntil(5000) { LoopbackApi.backend.lastCode(phone) != null }
        rule.onNode(hasSetTextAction() and hasText(s.smsCode)).performTextInput(code(LoopbackApi.backend.lastCode(phone)))
        rule.onNode(hasText(s.login) and hasClickAction()).performScrollTo().performClick()
        assertEquals(s.agreeLegalRequired, ShadowToast.getTextOfLatestToast())
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNode(hasText(s.login) and hasClickAction()).performScrollTo().performClick()
    }

    @Test
    fun smsLoginShowsTheUserAndLogoutSignsOut() {
        launch().use {
            rule.onNodeWithText(s.tabMine).performClick()
            rule.onNodeWithText(s.loginNow).performClick()
            login("13800000011") { it }
            // Back home, the Mine tab shows the user under the server's nickname.
            shows(s.myScripts)
            rule.onNodeWithText(s.tabMine).performClick()
            shows("用户0011")
            assertTrue(AuthStorage.isLoggedIn())
            rule.onNodeWithText(s.logout).performClick()
            rule.onAllNodesWithText(s.logout).onLast().performClick()
            shows(s.notLoggedIn)
            assertFalse(AuthStorage.isLoggedIn())
        }
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        launch("login").use {
            login("13800000012") { code -> code.reversed().takeIf { it != code } ?: "0000" }
            rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == "验证码错误或已失效" }
            assertFalse(AuthStorage.isLoggedIn())
        }
    }

    @Test
    fun theVipScreenShowsNotVipAndItsPurchaseEndsUnpaid() {
        runBlocking { LoopbackApi.login("13800000013") }
        // A phone with WeChat: the pay request goes out, and WeChat answers as the user decides.
        WeChatPayManager.api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        } as IWXAPI
        WeChatPayManager.appId = "wx0000000000000000"
        launch("vip").use { scenario ->
            shows(sub.notSubscribed)
            rule.onNodeWithText(sub.formatWechatPayYearly("199")).performClick()
            rule.waitUntil(5000) { WeChatPayManager.callback != null }
            val order = (WeChatPayManager.callback as PayOrderLaunchAction).order
            WeChatPayManager.callback!!.invoke(PayCancelled)
            rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == sub.payCancelled }
            assertFalse(runBlocking { ApiClient.vipPayApi.queryOrder(order.orderNo) }.data!!.isPaid)
            rule.onNodeWithText(sub.notSubscribed).assertExists()

            // After the attempt, leaving offers the monthly plan once; declining it leaves.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.onNodeWithText(sub.monthlyTrial).assertExists()
            rule.onNodeWithText(sub.noThanks).performClick()
            shows(s.myScripts)
        }
    }

    @Test
    fun aRefusedTokenSendsTheUserToLogin() {
        AuthStorage.saveLogin(LoginVo(accessToken = "stale"), "13800000018")
        // A phone up for a while: the notice goes out at most once per 800 ms of uptime.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // The VIP screen asks for the VIP status; the server refuses the token.
        launch("vip").use { shows(s.getSmsCode) }
    }

    @Test
    fun promotionShowsTheInviteCode() {
        runBlocking { LoopbackApi.login("13800000014") }
        val code = runBlocking { GenerateInviteCode.generate() }.getOrThrow()!!.inviteCode!!
        launch("promotion").use { shows(code) }
    }

    @Test
    fun aRestartSyncsVipAndAuthorisesTheDevice() {
        runBlocking { LoopbackApi.login("13800000016") }
        // The stores are process-wide singletons; this test's app builds its own.
        BackupPreferences.tertiaryInstance = null
        // A VIP state cached earlier that the server no longer confirms.
        AuthStorage.getPrefs().edit().putBoolean("vip_active", true).commit()
        (context as GsAutoClickerApp).onCreate()
        val device = context.getSharedPreferences("gs_device_prefs", 0)
        rule.waitUntil(5000) { device.getString("device_id", null) != null }
        rule.waitUntil(5000) { !AuthStorage.getPrefs().getBoolean("vip_active", true) }
    }
}
