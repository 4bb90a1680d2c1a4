package com.brinonia.clickpro.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.core.WeChatPayManager
import app.pay.PayCancelled
import app.ui.callbacks.PayOrderLaunchAction
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.GenerateInviteCode
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Login, VIP and promotion against the backend replacement, as a user works the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"], qualifiers = "w411dp-h914dp")
class AccountScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val s = AppStrings.En
    private val sub = SubPageStrings.En

    @Before
    fun signedOut() {
        LoopbackApi.start()
        AuthStorage.appContext = app
        LanguageUtil.init(app)
        AuthStorage.clearLogin()
    }

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { ProvideAppLocalization(content) } }

    /** Fills the login form for phone with code, after asking the server for a code. */
    private fun login(phone: String, code: (String) -> String) {
        show { LoginScreen(onBack = {}, onLoginSuccess = {}) }
        rule.onNode(hasSetTextAction() and hasText(s.phone)).performTextInput(phone)
        rule.onNodeWithText(s.getSmsCode).performClick()
        rule.waitUntil(5000) { LoopbackApi.backend.lastCode(phone) != null }
        rule.onNode(hasSetTextAction() and hasText(s.smsCode)).performTextInput(code(LoopbackApi.backend.lastCode(phone)))
        rule.onNode(hasText(s.login) and hasClickAction()).performScrollTo().performClick()
        assertEquals(s.agreeLegalRequired, ShadowToast.getTextOfLatestToast())
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNode(hasText(s.login) and hasClickAction()).performScrollTo().performClick()
    }

    /** The login prefs outlive the test; later tests start signed out. */
    @After
    fun signOut() = AuthStorage.clearLogin()

    @Test
    fun smsLoginWithTheSentCodeLogsIn() {
        login("13800000011") { it }
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == s.loginSuccess }
        assertTrue(AuthStorage.isLoggedIn())
        assertEquals("用户0011", AuthStorage.getDisplayName())
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        login("13800000012") { code -> code.reversed().takeIf { it != code } ?: "0000" }
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == "验证码错误或已失效" }
        assertFalse(AuthStorage.isLoggedIn())
    }

    @Test
    fun theVipScreenShowsNotVipAndItsPurchaseEndsUnpaid() {
        runBlocking { LoopbackApi.login("13800000013") }
        // A phone with WeChat: the pay request goes out, and WeChat answers as the user decides.
        WeChatPayManager.api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        } as IWXAPI
        WeChatPayManager.appId = "wx0000000000000000"
        var left = false
        val activity = show { VipScreen(onBack = { left = true }, onNavigate = {}) }
        rule.waitUntil(5000) { rule.onAllNodes(hasText(sub.notSubscribed)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(sub.formatWechatPayYearly("199")).performClick()
        rule.waitUntil(5000) { WeChatPayManager.callback != null }
        val order = (WeChatPayManager.callback as PayOrderLaunchAction).order
        WeChatPayManager.callback!!.invoke(PayCancelled)
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == sub.payCancelled }
        assertFalse(runBlocking { ApiClient.vipPayApi.queryOrder(order.orderNo) }.data!!.isPaid)
        rule.onNodeWithText(sub.notSubscribed).assertExists()

        // After the attempt, leaving offers the monthly plan once; declining it leaves.
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText(sub.monthlyTrial).assertExists()
        assertFalse(left)
        rule.onNodeWithText(sub.noThanks).performClick()
        assertTrue(left)
    }

    @Test
    fun promotionShowsTheInviteCode() {
        runBlocking { LoopbackApi.login("13800000014") }
        val code = runBlocking { GenerateInviteCode.generate() }.getOrThrow()!!.inviteCode!!
        show { PromotionScreen(onBack = {}, onNavigate = {}) }
        rule.waitUntil(5000) { rule.onAllNodes(hasText(code)).fetchSemanticsNodes().isNotEmpty() }
    }
}
