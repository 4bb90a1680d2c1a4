package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 yields stopRequested. Every other mode yields shutdown.
 */
public final class ServiceValueProvider implements Function0 {
    public final int mode;
    public final AutoClickAccessibilityService service;

    public ServiceValueProvider(AutoClickAccessibilityService autoClickAccessibilityService, int mode) {
        this.mode = mode;
        this.service = autoClickAccessibilityService;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.service.stopRequested;
            default:
                return this.service.shutdown;
        }
    }
}
