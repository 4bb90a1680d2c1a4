package app.ads;

import app.overlay.TaskScheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.ui.input.pointer.x_2;
import androidx.emoji2.text.j_2;
import androidx.emoji2.text.o_2;
import androidx.emoji2.text.p_2;

import com.brinonia.clickpro.service.ScheduleReceiver;

import app.autoclick.UiActionCallback;

import app.backend.ComponentHolder;
import app.backend.HttpCallback;
import app.backend.HttpRequest;

import app.core.EmojiLoadCallback;
import app.core.EmojiProvider;

import app.transport.EmojiInitTask;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This is one Runnable for five jobs chosen by kind. The casts of target, payload and callback
 * must match the kind, or run throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public DeferredTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    /**
     * This is used from a broadcast receiver. pendingResult must be non-null, since it is finished
     * unconditionally.
     */
    public DeferredTask(String str, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 1;
        this.payload = str;
        this.target = context;
        this.callback = pendingResult;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                // unwrap the context chain to find a hosting Activity, if any
                Context current = context;
                Activity activity;
                // The walk stops at the first Activity, or returns null once the chain reaches a
                // context that is not a ContextWrapper.
                while (true) {
                    if (!(current instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (current instanceof Activity) {
                        activity = (Activity) current;
                        break;
                    }
                    current = ((ContextWrapper) current).getBaseContext();
                }
                Context applicationContext = context.getApplicationContext();
                // The same theme is applied whether the dialog is built on the activity or on the
                // application context.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? new ContextThemeWrapper(activity, 2131624208) : new ContextThemeWrapper(applicationContext, 2131624208));
                builder.setTitle("今日免费次数已用完");
                builder.setMessage("登录后可获得每天50次免广告运行额度");
                builder.setPositiveButton("去登录", new DialogButtonListener((UiActionCallback) this.payload, 0));
                builder.setNegativeButton("看广告继续", new DialogButtonListener((LegalConsentAction) this.callback, 1));
                builder.setCancelable(true);
                AlertDialog create = builder.create();
                // without an Activity the dialog is shown as an overlay window
                if (activity == null && Settings.canDrawOverlays(applicationContext)) {
                    Window window = create.getWindow();
                    if (window != null) {
                        window.setType(2038);
                    }
                }
                // Showing on a finishing activity is skipped to avoid a leaked or rejected window.
                if (activity == null || !activity.isFinishing()) {
                    try {
                        create.show();
                    } catch (WindowManager.BadTokenException e) {
                        // window token is gone; the dialog is skipped
                    }
                }
                return;
            case 1:
                String str = (String) this.payload;
                Context context2 = (Context) this.target;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.callback;
                try {
                    // A null or empty task name means checking every due task instead of running
                    // one.
                    if (str != null && str.length() != 0) {
                        TaskScheduler.getInstance();
                        TaskScheduler.runTask(context2, str);
                    } else {
                        TaskScheduler.getInstance();
                        TaskScheduler.checkDueTasks(context2);
                    }
                } finally {
                    pendingResult.finish();
                }
                return;
            case 2:
                EmojiInitTask emojiInitTask = (EmojiInitTask) this.target;
                EmojiLoadCallback emojiLoadCallback = (EmojiLoadCallback) this.payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.callback;
                try {
                    p_2 config = EmojiProvider.create(emojiInitTask.context);
                    // A missing config is turned into an exception so the catch below reports it
                    // through onFailed.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    o_2 loader = (o_2) config.a;
                    synchronized (loader.d) {
                        loader.f = threadPoolExecutor;
                    }
                    config.a.a(new j_2(emojiLoadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable e2) {
                    emojiLoadCallback.onFailed(e2);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 3:
                HttpRequest httpRequest = (HttpRequest) ((x_2) this.target).c;
                // Cancellation is checked at delivery time. A request canceled after its response
                // arrived still gets onFailure with "Canceled".
                if (httpRequest.state.isCanceled()) {
                    ((HttpCallback) this.payload).onFailure(httpRequest, new IOException("Canceled"));
                    return;
                } else {
                    ((HttpCallback) this.payload).onResponse(httpRequest, (ComponentHolder) this.callback);
                    return;
                }
            default:
                // The default kind forwards the stored Throwable as the failure.
                HttpRequest failedRequest = (HttpRequest) ((x_2) this.target).c;
                ((HttpCallback) this.payload).onFailure(failedRequest, (Throwable) this.callback);
                return;
        }
    }
}
