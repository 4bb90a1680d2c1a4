/*
 * Runnable for two overlay state changes, chosen by constructor. Kind 0 updates the named script
 * through AccessibilityServiceHelper with flag. It then clears the static scriptActive flag and
 * the service instance's scriptSwitching flag. Kind 1 expands or collapses the given service's
 * control panel.
 */
package app.ads;

import app.core.AccessibilityServiceHelper;

import app.overlay.OverlayController;

import com.brinonia.clickpro.service.FloatOverlayService;

public final class OverlayStopTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * String-then-boolean order selects kind 0; boolean-then-service selects kind 1.
     */
    public OverlayStopTask(String str, boolean z) {
        this.kind = 0;
        this.target = str;
        this.flag = z;
    }

    public OverlayStopTask(boolean z, FloatOverlayService floatOverlayService) {
        this.kind = 1;
        this.flag = z;
        this.target = floatOverlayService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AccessibilityServiceHelper.updateScript((String) this.target, this.flag);
                OverlayController overlayController = FloatOverlayService.controller;
                FloatOverlayService.scriptActive = false;
                FloatOverlayService floatOverlayServiceInstance = FloatOverlayService.instance;
                // With no service instance, only the static flag is cleared.
                if (floatOverlayServiceInstance != null) {
                    floatOverlayServiceInstance.scriptSwitching = false;
                }
                break;
            default:
                // The control expands when flag is set or the service reports running or busy.
                // E.g. flag false, running false, busy true still expands it; only all three false
                // collapses it.
                if (this.flag || ((Boolean) FloatOverlayService.runningState.getValue()).booleanValue() || ((Boolean) FloatOverlayService.busyState.getValue()).booleanValue()) {
                    OverlayController overlayController2 = FloatOverlayService.controller;
                    ((FloatOverlayService) this.target).setControlExpanded(true);
                } else {
                    OverlayController overlayController3 = FloatOverlayService.controller;
                    ((FloatOverlayService) this.target).setControlExpanded(false);
                }
                break;
        }
    }
}
