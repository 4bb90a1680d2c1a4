/*
 * Checks that WXPayEntryActivity turns each WeChat pay response code into the matching PayResult
 * passed to WeChatPayManager.callback. deliverFromWeChat builds the intent WeChat would send, with
 * the response bundle and the message extras the SDK checks, and only creates the activity with
 * it. The test sets a callback before each of three deliveries, collects the results, and expects
 * the callback to be null afterwards.
 */
package com.brinonia.clickpro.wxapi

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.core.WeChatPayManager
import app.pay.PayCancelled
import app.pay.PayError
import app.pay.PayResult
import app.pay.PaySuccess
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starts a wxapi activity with resp in the extras WeChat puts on its answer (the SDK checks them). */
internal fun deliverFromWeChat(resp: BaseResp, activity: Class<out Activity>) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
    val intent = Intent().setClassName(app, activity.name)
        .putExtras(Bundle().apply { resp.toBundle(this) })
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"))
    // Only create() is called, so the activity is never started or resumed.
    Robolectric.buildActivity(activity, intent).create()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeChatCallbackTest {
    @Test
    fun payResultsReachThePayCallback() {
        val received = mutableListOf<PayResult>()
        for (code in listOf(BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM)) {
            // What startPay keeps once WeChat has taken the request.
            WeChatPayManager.callback = { result: PayResult -> received += result }
            deliverFromWeChat(PayResp().apply { errCode = code; prepayId = "wx-prepay" }, WXPayEntryActivity::class.java)
        }
        // The order follows the loop: ERR_OK gives PaySuccess, ERR_USER_CANCEL gives PayCancelled,
        // and ERR_COMM, whose code is -1, gives a PayError carrying that code.
        assertEquals(listOf(PaySuccess, PayCancelled, PayError("支付失败(-1)")), received)
        assertEquals(null, WeChatPayManager.callback)
    }
}
