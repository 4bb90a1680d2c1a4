/*
 * Starts a WeChat share after checking configuration: it validates the app id and share link,
 * reuses or creates an IWXAPI cached in WeChatPayManager, then checks that WeChat is installed.
 * Each failed check reports a ShareFailure to the callback at once. On success the callback is
 * kept in pendingCallback and a WeChatShareTask runs on a new thread.
 */
package app.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.async.WeChatShareTask;

import app.core.WeChatPayManager;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public abstract class WeChatShare {

    /**
     * Volatile, so a callback stored by the calling thread is visible to other threads; each share
     * call that reaches the worker overwrites it.
     */
    public static volatile Function1<? super ShareResult, ?> pendingCallback = null;

    public static volatile byte[] cachedBytes = null;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void share(
            android.content.Context context,
            int scene,
            Function1<? super ShareResult, ?> launcher
    ) {
        IWXAPI wxApi = null;
        String appId = "wx0000000000000000";

        // A blank id, or one containing the YOUR_APP_ID marker, fails before any SDK call.
        if (
                StringsKt.isBlank(appId)
                ||
                StringsKt.contains(appId, "YOUR_APP_ID", false)
        ) {
            launcher.invoke(new ShareFailure("微信未配置"));
            return;
        }

        String url = "https://share.example/";

        // Only links starting with http, matched case-sensitively, go on; anything else ends in a
        // link-not-configured failure.
        if (
                StringsKt.startsWith(url, "http", false)
        ) {
            if (StringsKt.isBlank(appId)) {
                appId = null;
            }

            if (appId != null) {
                // Reuse the registered API while the app id is unchanged
                if (
                        WeChatPayManager.api != null
                        &&
                        appId.equals(WeChatPayManager.appId)
                )
                {
                    wxApi = WeChatPayManager.api;
                }
                else
                {
                    wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);

                    // Registered and cached together, so the next call with the same id takes the
                    // reuse branch.
                    wxApi.registerApp(appId);

                    WeChatPayManager.api = wxApi;
                    WeChatPayManager.appId = appId;
                }
            }

            if (wxApi == null) {
                launcher.invoke(
                        new ShareFailure(
                                "微信 SDK 未初始化"
                        )
                );
            } else if (!wxApi.isWXAppInstalled()) {
                launcher.invoke(
                        new ShareFailure(
                                "请先安装微信"
                        )
                );
            } else {
                Context appContext = context.getApplicationContext();

                // Set before start(), so the write happens-before anything the new thread does.
                pendingCallback = launcher;

                new Thread(
                        new WeChatShareTask(
                                wxApi,
                                appContext,
                                scene
                        )
                ).start();
            }
        }
        else
        {
            launcher.invoke(
                    new ShareFailure("分享链接未配置")
            );
        }
    }
}
