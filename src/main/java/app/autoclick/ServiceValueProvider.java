/*
 * Lets code that polls for a stop read the service's stopRequested flag through a Function0. The
 * field is read again on every call, so each call returns the value current at that moment.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.jvm.functions.Function0;

/**
 * Every mode yields stopRequested, the stop flag of the running script or smart task.
 */
public final class ServiceValueProvider implements Function0<Boolean> {
    public final int mode;
    public final AutoClickAccessibilityService service;

    public ServiceValueProvider(AutoClickAccessibilityService autoClickAccessibilityService, int mode) {
        this.mode = mode;
        this.service = autoClickAccessibilityService;
    }

    @Override
    public final Boolean invoke() {
        switch (this.mode) {
            case 0:
                return this.service.stopRequested;
            default:
                return this.service.stopRequested;
        }
    }
}
