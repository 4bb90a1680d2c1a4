/*
 * Acts as a callback that takes a Throwable cause, clears every pending callback and message on
 * the service's gestureHandler, and returns Unit. Both modes do the same thing.
 */
package app.autoclick;

import android.os.Handler;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServiceCancelHandler implements Function1 {
    public final int mode;
    public final AutoClickAccessibilityService service;

    public ServiceCancelHandler(AutoClickAccessibilityService autoClickAccessibilityService, int mode) {
        this.mode = mode;
        this.service = autoClickAccessibilityService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable cause = (Throwable) obj;
                Handler handler = this.service.gestureHandler;
                // gestureHandler may be null, in which case nothing is cleared. Passing null as
                // the token removes every posted runnable and message on that handler, not only
                // those posted by this code.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                return Unit.INSTANCE;
            default:
                Throwable cause2 = (Throwable) obj;
                Handler handler2 = this.service.gestureHandler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                }
                return Unit.INSTANCE;
        }
    }
}
