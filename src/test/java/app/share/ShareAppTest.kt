/*
 * Tests sharing the app. The first test launches MainActivity past consent and the permission
 * guide and opens the share sheet from the Mine tab. It picks WeChat while WeChat is absent,
 * expecting a toast and a closed sheet. It then reopens the sheet and expects the system chooser
 * for a text/plain intent. The second test registers a pending callback on WeChatShare and hands a
 * cancelled WeChat response to deliverFromWeChat.
 */
package app.share

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.wxapi.WXEntryActivity
import com.brinonia.clickpro.wxapi.deliverFromWeChat
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Sharing the app: the share sheet's choices, and WeChat's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareAppTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun withoutWeChatTheWeChatChoiceSaysSoAndTheSystemSheetShares() {
        // Committed before launch so that MainActivity doesn't send the test to the consent
        // splash.
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        app.getSharedPreferences("gs_permission_guide_prefs", 0).edit().putBoolean("permanently_dismissed", true).commit()
        val strings = currentAppStrings()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText(strings.tabMine).performClick()
            rule.onNodeWithText(strings.shareApp).performClick()
            rule.onNodeWithText(strings.shareWeChat).performClick()
            // Runs the posted work so the toast has been shown.
            shadowOf(Looper.getMainLooper()).idle()

            // The toast expected when WeChat isn't installed.
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
            rule.onNodeWithText(strings.shareWeChat).assertDoesNotExist()

            // The sheet's other choice: the system share sheet (after what home started on the way).
            while (shadowOf(app).nextStartedActivity != null) continue
            // With earlier starts drained, the next started activity read below is the chooser.
            rule.onNodeWithText(strings.shareApp).performClick()
            rule.onNodeWithText(strings.shareAppDesc).performClick()
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The intent wrapped in EXTRA_INTENT must be plain text.
            assertEquals("text/plain", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        }
    }

    @Test
    fun shareResultReachesTheShareCallback() {
        val received = mutableListOf<ShareResult>()
        // What WeChatShare.share keeps while WeChat shows its share page.
        WeChatShare.pendingCallback = { result: ShareResult -> received += result }
        // ERR_USER_CANCEL is the response code that must come out as ShareCancelled.
        deliverFromWeChat(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, WXEntryActivity::class.java)

        assertEquals(listOf<ShareResult>(ShareCancelled), received)
        // The callback is used once and then cleared.
        assertEquals(null, WeChatShare.pendingCallback)
    }
}
