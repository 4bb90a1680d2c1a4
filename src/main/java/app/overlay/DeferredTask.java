package app.overlay;

import android.content.Context;
import android.os.Handler;

import java.util.Calendar;
import java.util.logging.Logger;

/**
 * A Runnable whose work is chosen by f8$r8$classId. The no-argument constructor selects case 2 but
 * leaves obj, obj2 and obj3 null, so they must be assigned before run.
 */
public final class DeferredTask implements Runnable {
    public final int f8$r8$classId;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public DeferredTask() {
        f8$r8$classId = 2;
    }

    public DeferredTask(Object obj4, Object obj5, Object obj6, int i) {
        this.f8$r8$classId = i;
        this.obj = obj4;
        this.obj2 = obj5;
        this.obj3 = obj6;
    }

    @Override
    public final void run() {
        switch (this.f8$r8$classId) {
            case 0:
                // Runs only while still the active task and reposts itself every 15 seconds
                if (((TickLoop) this.obj).activeRunnable == this) {
                    Context context = (Context) obj2;
                    l2.i_2.c(context);
                    TickLoop.tick(context);
                    DailyResetter resetter = DailyResetter.provider.getInstance();
                    Calendar instance = Calendar.getInstance();
                    // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the reset fires only during
                    // the 00:00 minute. With a 15-second period, up to four ticks can fall in that
                    // minute.
                    if (instance.get(11) == 0 && instance.get(12) == 0) {
                        Context applicationContext = context.getApplicationContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        resetter.reset(applicationContext, false);
                    }
                    ((Handler) this.obj3).postDelayed(this, 15000L);
                }
                return;
            case 1:
                {
                    Q0.a_2 scheduler = (Q0.a_2) this.obj;
                    M0.c_2 transportContext = (M0.c_2) obj2;
                    String backendName = transportContext.a;
                    M0.b_2 event = (M0.b_2) this.obj3;
                    Logger logger = Q0.a_2.f;
                    try {
                        N0.g_2 backend = scheduler.c.a(backendName);
                        // An unregistered backend name only logs a warning, and the event is
                        // dropped.
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            new IllegalArgumentException(message);
                        } else {
                            M0.b_2 decorated = ((K0.c_2) backend).a(event);
                            T0.c_2 guard = scheduler.e;
                            A2.N_2 task = new A2.N_2(scheduler, transportContext, decorated, 8);
                            ((S0.h_2) guard).h(task);
                        }
                    } catch (Exception e) {
                        // Scheduling errors are logged and never rethrown to the posting thread.
                        logger.warning("Error scheduling event " + e.getMessage());
                    }
                    return;
                }
            default:
                {
                    Object result = null;
                    try {
                        result = ((n0.c_2) this.obj).call();
                    } catch (Exception e) {
                        // A failed call delivers a null result
                    }
                    // The result, or null after a failed call, is handed back through the handler
                    // together with obj2.
                    L3.g_2 reply = new L3.g_2(7, (n0.d_2) obj2, false, result);
                    ((Handler) this.obj3).post(reply);
                    return;
                }
        }
    }
}
