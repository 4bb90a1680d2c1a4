/*
 * Runnable that carries out one FloatOverlayService operation, chosen by the action code given at
 * construction. Codes 0 to 5 each map to one operation. Any other code sets scriptSwitching,
 * cancels the countdown and hides the control, in that order.
 */
package app.overlay;

import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.brinonia.clickpro.service.FloatOverlayService;

public final class OverlayServiceTask implements Runnable {
    public final FloatOverlayService service;
    public final int action;

    public OverlayServiceTask(int action, FloatOverlayService service) {
        this.action = action;
        this.service = service;
    }

    @Override
    public void run() {
        FloatOverlayService service = this.service;
        switch (action) {
            // Code 0 makes the recording overlay touchable and clears stateDirty.
            case 0: {
                OverlayController controller = FloatOverlayService.overlayController;
                service.setRecordingTouchable(true);
                service.stateDirty = false;
                break;
            }
            case 1: {
                OverlayController controller = FloatOverlayService.overlayController;
                service.destroyPreview();
                break;
            }
            // Code 2 shows a preview when none is active. If a preview is active and was detached,
            // it re-attaches the existing view with its saved layout params.
            case 2:
                if (!FloatOverlayService.previewActive) {
                    service.showPreview();
                    break;
                } else if (service.previewDetached) {
                    View previewView = service.previewView;
                    if (previewView != null) {
                        WindowManager.LayoutParams previewParams = service.previewParams;
                        if (previewParams != null) {
                            try {
                                // addView runs only when the view is not already attached, so
                                // running this again does not add the view a second time.
                                if (!previewView.isAttachedToWindow()) {
                                    ViewManager wm = service.windowManager;
                                    if (wm != null) {
                                        wm.addView(previewView, previewParams);
                                    }
                                }
                            } catch (Exception e) {
                                // If adding fails, the view, its params and the active flag are
                                // cleared, so the next code-2 run builds a new preview through
                                // showPreview.
                                service.previewView = null;
                                service.previewParams = null;
                                FloatOverlayService.previewActive = false;
                            }
                            // previewDetached is cleared whether or not the add succeeded. It
                            // stays set only when the view or its params are null.
                            service.previewDetached = false;
                            break;
                        }
                    }
                } else break;
                break;
            case 3: {
                OverlayController controller = FloatOverlayService.overlayController;
                service.hidePosition();
                break;
            }
            case 4:
                service.startRecording();
                break;
            case 5:
                service.showScriptPicker();
                break;
            // Every code other than 0 to 5, including negative codes, lands here. scriptSwitching
            // is set before cancelCountdown and hideControl run.
            default: {
                OverlayController controller = FloatOverlayService.overlayController;
                service.scriptSwitching = true;
                service.cancelCountdown();
                service.hideControl();
                break;
            }
        }
    }
}
