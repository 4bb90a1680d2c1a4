/*
 * Receives WeChat Pay responses and maps them onto the payment callback stored in
 * WeChatPayManager. Setup matches the share entry activity: the shared api is registered for the
 * app id when needed, then handles the launching or newer intent and reports back through onResp.
 * After that, the activity finishes.
 */
package com.brinonia.clickpro.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.WeChatPayManager
import app.pay.PayCancelled
import app.pay.PayError
import app.pay.PaySuccess
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = "YOUR_WECHAT_APP_ID".takeUnless { it.isBlank() }
        if (appId != null &&
            (WeChatPayManager.api == null || WeChatPayManager.appId != appId)
        ) {
            val api = WXAPIFactory.createWXAPI(applicationContext, appId, true)
            api.registerApp(appId)
            WeChatPayManager.api = api
            WeChatPayManager.appId = appId
        }
        WeChatPayManager.api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WeChatPayManager.api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Only pay responses are mapped. Any other type, or a null response, just finishes the
        // activity.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val code = resp.errCode
            val errMsg = resp.errStr?.takeUnless { it.isBlank() }
            val callback = WeChatPayManager.callback
            if (callback != null) {
                // Cleared first, so a pay result reaches the callback at most once.
                WeChatPayManager.callback = null
                // Success and user cancel map to fixed results. Every other code becomes PayError,
                // carrying errStr, or a fallback naming the code when errStr is null or blank.
                val result = when (code) {
                    BaseResp.ErrCode.ERR_OK -> PaySuccess
                    BaseResp.ErrCode.ERR_USER_CANCEL -> PayCancelled
                    else -> PayError(errMsg ?: "支付失败($code)")
                }
                // Runs on whatever thread onResp is called on. The share path, by contrast,
                // switches to the main thread.
                callback.invoke(result)
            }
        }
        finish()
    }
}
