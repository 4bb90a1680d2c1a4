package app.share

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.overlay.OverlayPermissionAction
import com.brinonia.clickpro.wxapi.WXEntryActivity
import com.brinonia.clickpro.wxapi.deliverFromWeChat
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Sharing the app: the share sheet's choices, and WeChat's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareAppTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun withoutWeChatTheWeChatChoiceSaysSoAndTheSystemSheetShares() {
        val sheetShown = mutableStateOf(true)
        OverlayPermissionAction(app, sheetShown, 2).invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertEquals(false, sheetShown.value)

        // The sheet's other choice: the system share sheet.
        OverlayPermissionAction(app, mutableStateOf(true), 4).invoke()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("text/plain", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun shareResultReachesTheShareCallback() {
        val received = mutableListOf<ShareResult>()
        // What WeChatShare.share keeps while WeChat shows its share page.
        WeChatShare.pendingCallback = { result: ShareResult -> received += result }
        deliverFromWeChat(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, WXEntryActivity::class.java)

        assertEquals(listOf<ShareResult>(ShareCancelled), received)
        assertEquals(null, WeChatShare.pendingCallback)
    }
}
