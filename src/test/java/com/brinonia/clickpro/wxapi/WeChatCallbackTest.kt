package com.brinonia.clickpro.wxapi

import android.app.Application
import android.content.Intent
import com.tencent.mm.opensdk.constants.Build
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.core.WeChatPayManager
import app.pay.PayCancelled
import app.pay.PayError
import app.pay.PayResult
import app.pay.PaySuccess
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** WeChat hands its answer to the app's wxapi activity through the SDK's message channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeChatCallbackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the entry activity with resp in the extras WeChat puts on its answer. */
    private fun deliver(resp: BaseResp, activity: Class<out android.app.Activity>) {
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val intent = Intent().setClassName(app, activity.name)
            .putExtras(Bundle().apply { resp.toBundle(this) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"))
        Robolectric.buildActivity(activity, intent).create()
    }

    @Test
    fun payResultsReachThePayCallback() {
        val received = mutableListOf<PayResult>()
        for (code in listOf(BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM)) {
            // What startPay keeps once WeChat has taken the request.
            WeChatPayManager.callback = { result: PayResult -> received += result }
            deliver(PayResp().apply { errCode = code; prepayId = "wx-prepay" }, WXPayEntryActivity::class.java)
        }
        assertEquals(listOf(PaySuccess, PayCancelled, PayError("支付失败(-1)")), received)
        assertEquals(null, WeChatPayManager.callback)
    }
}
