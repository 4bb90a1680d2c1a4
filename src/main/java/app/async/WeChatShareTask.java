package app.async;

import app.autoclick.RunnableGestureCallback;
import app.overlay.FloatOverlayCallback;
import app.overlay.OverlayController;
import app.share.ShareFailure;
import app.share.WeChatShare;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * One runnable for three jobs chosen by type: 0 delivers a font result, 1 sends a share request,
 * and any other value dispatches a gesture. Fields are cast according to type.
 */
public final class WeChatShareTask implements Runnable {

    public final int type;

    public final Object target;
    public final int code;
    public final Object argument;

    /**
     * Argument order differs from the share constructor: code first, type third.
     */
    public WeChatShareTask(int code, Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    /**
     * Share form, always type 1; the scene is kept in code.
     */
    public WeChatShareTask(IWXAPI api, Context context, int scene) {
        this.type = 1;
        this.target = api;
        this.argument = context;
        this.code = scene;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // TextLayoutHolder.postResult hands on its font result callback.
                ((FontResultCallback) this.target).onResult(this.code, (Serializable) this.argument);
                break;
            case 1:
                IWXAPI iwxapi = (IWXAPI) this.target;
                Context context = (Context) this.argument;
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                wXWebpageObject.webpageUrl = "https://www.app-site.example/dist/GiOgye/";
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                wXMediaMessage.title = "光速点击宝";
                wXMediaMessage.description = "安卓自动点击神器，支持脚本录制、图片/文字识别、定时与循环执行。";
                int scene = this.code;
                Intrinsics.checkNotNull(context);
                // The thumbnail is built once and cached; later shares reuse the same bytes.
                byte[] thumbData = WeChatShare.cachedBytes;
                if (thumbData == null) {
                    // the thumbnail is downloaded first; the bundled launcher icon is the fallback
                    Bitmap bitmap = null;
                    // When this check is true the download is skipped and only the bundled image
                    // is tried.
                    if (!StringsKt.isBlank("https://www.app-site.example/download/ic_launcher_foreground.png")) {
                        try {
                            URLConnection connection = new URL("https://www.app-site.example/download/ic_launcher_foreground.png")
                                    .openConnection();
                            // Connect and read each wait up to 8000 ms, and this runs on the
                            // calling thread.
                            connection.setConnectTimeout(8000);
                            connection.setReadTimeout(8000);
                            InputStream inputStream = connection.getInputStream();
                            try {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(inputStream, t);
                                throw t;
                            }
                            CloseableKt.closeFinally(inputStream, null);
                        } catch (Exception e) {
                            bitmap = null;
                        }
                    }
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), 2131492864);
                    }
                    if (bitmap == null) {
                        thumbData = null;
                    } else {
                        // Thumbnails are forced to 120 x 120 px; the source is recycled only when
                        // scaling produced a separate bitmap.
                        if (bitmap.getWidth() != 120 || bitmap.getHeight() != 120) {
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                            if (scaled != bitmap) {
                                bitmap.recycle();
                            }
                            Intrinsics.checkNotNull(scaled);
                            bitmap = scaled;
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        int length;
                        try {
                            // JPEG at quality 85; the bitmap is recycled once its bytes are
                            // written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            thumbData = stream.toByteArray();
                            length = thumbData.length;
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(stream, t);
                            throw t;
                        }
                        // Above 32768 bytes (32 KiB) the share goes without a thumbnail, and
                        // nothing is cached, so the next share tries again.
                        if (length > 32768) {
                            thumbData = null;
                        }
                        try {
                            stream.close();
                        } catch (IOException e) {
                            throw sneakyThrow(e);
                        }
                        if (thumbData != null) {
                            WeChatShare.cachedBytes = thumbData;
                        }
                    }
                }
                wXMediaMessage.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp gives each request its own transaction tag.
                req.transaction = "shareApp" + System.currentTimeMillis();
                req.message = wXMediaMessage;
                req.scene = scene;
                // Only a refused request is reported from here.
                if (iwxapi.sendReq(req)) {
                    return;
                }
                Handler handler = WeChatShare.mainHandler;
                ShareFailure shareFailure = new ShareFailure("调起微信分享失败");
                // The callback is cleared before use so it fires at most once.
                Function1 callback = WeChatShare.pendingCallback;
                WeChatShare.pendingCallback = null;
                if (callback != null) {
                    // Failure is delivered on the main thread, posted through the handler when
                    // this runs elsewhere.
                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        callback.invoke(shareFailure);
                    } else {
                        WeChatShare.mainHandler.post(new MultiTaskRunnable(4, callback, shareFailure));
                    }
                }
                break;
            default:
                Path path = (Path) this.target;
                int duration = this.code;
                FloatOverlayService floatOverlayService = (FloatOverlayService) this.argument;
                OverlayController overlayController = FloatOverlayService.overlayController;
                FloatOverlayCallback floatOverlayCallback = new FloatOverlayCallback(4, floatOverlayService);
                AutoClickAccessibilityService autoClickAccessibilityService = AutoClickAccessibilityService.instance;
                AutoClickAccessibilityService autoClickAccessibilityService2 = AutoClickAccessibilityService.instance;
                // The overlay callback runs when the service is absent, when dispatch is refused
                // or when it throws.
                if (autoClickAccessibilityService2 == null) {
                    floatOverlayCallback.invoke();
                } else {
                    try {
                        // Stroke duration is clamped to at least 1 ms because a stroke with a
                        // non-positive duration is rejected.
                        if (!autoClickAccessibilityService2.dispatchGesture(new GestureDescription.Builder().addStroke(new GestureDescription.StrokeDescription(path, 0L, duration < 1 ? 1L : duration)).build(), new RunnableGestureCallback(floatOverlayCallback), null)) {
                            floatOverlayCallback.invoke();
                        }
                    } catch (Exception e) {
                        floatOverlayCallback.invoke();
                    }
                }
                break;
        }
    }

    // rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
