/*
 * Polls whether the accessibility service is connected. It calls onReady once it is connected, or
 * onTimeout once 3500 ms have passed since startTime, and otherwise posts itself again on the
 * handler 150 ms later.
 */
package app.autoclick;

import android.content.Context;
import android.os.Handler;

import app.core.AccessibilityServiceHelper;
import kotlin.jvm.functions.Function0;

public final class ServiceWaitRunnable implements Runnable {
    public final Context context;
    public final Function0 onReady;
    public final long startTime;
    public final UiActionCallback onTimeout;
    public final Handler handler;

    public ServiceWaitRunnable(Context context, Function0 onReady, long startTime, UiActionCallback uiActionCallback, Handler handler) {
        this.context = context;
        this.onReady = onReady;
        this.startTime = startTime;
        this.onTimeout = uiActionCallback;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AccessibilityServiceHelper.syncConnectionState(context);
        // The connection check comes before the time check, so a connection seen on the last poll
        // still wins over the timeout.
        if (AccessibilityServiceHelper.isServiceConnected(context)) {
            this.onReady.invoke();
        } else if (System.currentTimeMillis() - this.startTime >= 3500) {
            this.onTimeout.invoke();
        } else {
            // For example, if the runnable starts at time 0, a run at 3400 ms reposts and the next
            // run, at about 3550 ms, times out. startTime must come from System.currentTimeMillis
            // for this arithmetic to hold.
            this.handler.postDelayed(this, 150L);
        }
    }
}
