package app.overlay;

import android.content.Context;
import android.os.Handler;

import androidx.core.util.Consumer;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import java.util.Calendar;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Runnable whose work is chosen by kind. The no-argument constructor selects case 2 but
 * leaves obj, obj2 and obj3 null, so they must be assigned before run.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public DeferredTask() {
        kind = 2;
    }

    public DeferredTask(Object obj4, Object obj5, Object obj6, int i) {
        this.kind = i;
        this.obj = obj4;
        this.obj2 = obj5;
        this.obj3 = obj6;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Runs only while still the active task and reposts itself every 15 seconds
                if (((TaskScheduler) this.obj).getTicker() == this) {
                    Context context = (Context) obj2;
                    Intrinsics.checkNotNull(context);
                    TaskScheduler.checkDueTasks(context);
                    BackupScheduler resetter = BackupScheduler.getInstance();
                    Calendar instance = Calendar.getInstance();
                    // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the reset fires only during
                    // the 00:00 minute. With a 15-second period, up to four ticks can fall in that
                    // minute.
                    if (instance.get(11) == 0 && instance.get(12) == 0) {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        resetter.runMidnightBackup(applicationContext, false);
                    }
                    ((Handler) this.obj3).postDelayed(this, 15000L);
                }
                return;
            case 1:
                {
                    // The datatransport scheduler's own path: backend lookup (an unregistered
                    // backend only logs a warning), decoration and persisting the event in its
                    // guard; errors are logged and never rethrown to the posting thread.
                    DefaultScheduler scheduler = (DefaultScheduler) this.obj;
                    scheduler.schedule((TransportContext) obj2, (EventInternal) this.obj3, error -> {});
                    return;
                }
            default:
                {
                    Object result = null;
                    try {
                        result = ((Callable) this.obj).call();
                    } catch (Exception e) {
                        // A failed call delivers a null result
                    }
                    // The result, or null after a failed call, is handed back through the handler
                    // together with obj2.
                    Consumer consumer = (Consumer) obj2;
                    Object reply = result;
                    ((Handler) this.obj3).post(() -> consumer.accept(reply));
                    return;
                }
        }
    }
}
