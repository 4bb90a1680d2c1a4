/*
 * Starts app payments through the WeChat SDK: it validates the parameters, gets or creates the
 * single cached SDK client for the payment's app id, and sends a pay request. The static fields
 * are shared across calls and hold that client, its app id and the callback for the payment in
 * flight. startPay reports each early failure through the callback.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.pay.PayError;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinonia.clickpro.data.api.model.WeChatPayParamsVo;

public abstract class WeChatPayManager {
    /**
     * Client cached by getWxApi, valid only for the appId field below.
     */
    public static volatile IWXAPI api;
    /**
     * Callback for the current request; it is set just before sending and cleared again if sending
     * fails.
     */
    public static volatile Function1 callback;
    public static volatile String appId;

    /**
     * Returns null for a blank id. Only one client is cached. Asking for another
     * appId creates and registers a new one, replacing the old.
     */
    public static IWXAPI getWxApi(Context context, String appId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        if (StringsKt.isBlank(appId)) appId = null;
        if (appId == null) return null;

        if (api != null && Intrinsics.areEqual(WeChatPayManager.appId, appId)) {
            return api;
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
        api = wxApi;
        WeChatPayManager.appId = appId;
        return wxApi;
    }

    public static boolean startPay(
            Context context,
            WeChatPayParamsVo params,
            Function1 callback
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");

        // Checks run in order: parameters, then client, then installed app. Each failure invokes
        // the callback once with a PayError and returns false without storing the callback.
        if (!params.isValid()) {
            callback.invoke(new PayError("支付参数无效"));
            return false;
        }
        IWXAPI wxApi = getWxApi(context, params.getAppId());
        if (wxApi == null) {
            callback.invoke(new PayError("微信支付未初始化"));
            return false;
        }
        if (!wxApi.isWXAppInstalled()) {
            callback.invoke(new PayError("请先安装微信"));
            return false;
        }

        WeChatPayManager.callback = callback;
        PayReq request = new PayReq();
        request.appId = params.getAppId();
        request.partnerId = params.getPartnerId();
        request.prepayId = params.getPrepayId();
        request.packageValue = params.getPackageValue();
        request.nonceStr = params.getNonceStr();
        request.timeStamp = params.getTimeStamp();
        request.sign = params.getSign();

        // Only the ids are logged; the nonce and signature are left out.
        Log.i("WeChatPay", "sendReq appId=" + request.appId
                + " partnerId=" + request.partnerId
                + " prepayId=" + request.prepayId);
        // True means the SDK accepted the request, not that payment succeeded; on false the stored
        // callback is cleared and an error is reported.
        boolean sent = wxApi.sendReq(request);
        if (!sent) {
            WeChatPayManager.callback = null;
            callback.invoke(new PayError("调起微信支付失败"));
        }
        return sent;
    }
}
