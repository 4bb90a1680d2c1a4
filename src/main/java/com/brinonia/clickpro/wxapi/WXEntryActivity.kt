/*
 * Receives WeChat share responses and turns them into a result for the callback waiting in
 * WeChatShare. On create, it makes sure the WXAPI shared through WeChatPayManager is registered
 * for the app id. It then passes the launching intent, and any later one, to that api, which
 * reports back through onResp. The activity finishes after every response.
 */
package com.brinonia.clickpro.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.core.WeChatPayManager
import app.share.ShareCancelled
import app.share.ShareFailure
import app.share.ShareSuccess
import app.share.WeChatShare
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank id becomes null, which skips registration and leaves any existing api in use.
        val appId = "YOUR_WECHAT_APP_ID".takeUnless { it.isBlank() }
        // A new api is made only when none exists or the existing one was made for another id.
        // Repeated launches of either entry activity therefore reuse the shared one.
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
        // Stored so that getIntent returns the newest intent.
        setIntent(intent)
        WeChatPayManager.api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            val main = WeChatShare.mainHandler
            val code = resp.errCode
            val errStr = resp.errStr?.takeUnless { it.isBlank() }
            val callback = WeChatShare.pendingCallback
            if (callback != null) {
                // Cleared before invoking, so each pending callback receives at most one result.
                WeChatShare.pendingCallback = null
                // Any code other than OK or user cancel becomes a failure. Its message is errStr
                // when that is not blank, and otherwise a fallback that includes the code.
                val result = when (code) {
                    BaseResp.ErrCode.ERR_OK -> ShareSuccess
                    BaseResp.ErrCode.ERR_USER_CANCEL -> ShareCancelled
                    else -> ShareFailure(errStr ?: "分享失败($code)")
                }
                // The callback always runs on the main thread: directly if already there,
                // otherwise posted to WeChatShare.mainHandler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.invoke(result)
                } else {
                    main.post { callback.invoke(result) }
                }
            }
        }
        finish()
    }
}
