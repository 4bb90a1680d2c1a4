/*
 * Runs a start-recording action behind two gates: kinds 0 and 1 first go through
 * AccessibilityServiceHelper.ensureServiceConnected with a kind-2 copy of this action, and kind 2,
 * or any other value, then checks the overlay permission. With permission,
 * OverlayController.startRecording runs and then the callback; without it, the system overlay
 * settings page for this package opens and the callback is not called, so the flow has to be
 * started again once the permission is granted.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AccessibilityServiceHelper;

import app.overlay.OverlayController;

import com.brinonia.clickpro.service.FloatOverlayService;

public final class OverlayPermissionAction implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final Context context;

    public final kotlin.jvm.functions.Function0 callback;

    public OverlayPermissionAction(Context context, kotlin.jvm.functions.Function0 callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 actionCallback = this.callback;
        Context context = this.context;
        switch (this.kind) {
            // Kinds 0 and 1 first wait for the accessibility service, then run kind 2
            case 0:
            case 1:
                AccessibilityServiceHelper.ensureServiceConnected(context, new OverlayPermissionAction(context, actionCallback, 2));
                return unit;
            default:
                OverlayController overlayController = FloatOverlayService.overlayController;
                if (!OverlayController.canDrawOverlay(context)) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                    // A Context that is not an Activity can only start an activity with
                    // FLAG_ACTIVITY_NEW_TASK set.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    OverlayController.startRecording(context);
                    actionCallback.invoke();
                }
                return unit;
        }
    }
}
