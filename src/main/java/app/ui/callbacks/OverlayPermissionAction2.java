/*
 * Click action with two modes chosen by enabled. When enabled, it reports the current values of
 * xState and yState to onChange, if one is set. Otherwise it toggles the position overlay, using
 * running as the shown flag. Before showing, it sends the user to the system overlay permission
 * page when the app may not draw over other apps.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayService;

import app.overlay.OverlayController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class OverlayPermissionAction2 implements Function0 {
    public final boolean enabled;
    public final Context context;
    public final Function2 onChange;
    public final MutableIntState xState;
    public final MutableIntState yState;
    public final MutableState running;
    
    public OverlayPermissionAction2(boolean enabled, Function2 onChange, Context context, MutableIntState xState, MutableIntState yState, MutableState running) {
        this.enabled = enabled;
        this.onChange = onChange;
        this.context = context;
        this.xState = xState;
        this.yState = yState;
        this.running = running;
    }

    @Override
    public Object invoke() {
        if (enabled) {
            Function2 onChange = this.onChange;
            if (onChange != null) {
                onChange.invoke((Object) xState.getIntValue(), (Object) yState.getIntValue());
            }
        } else {
            Context context = this.context;

            // Hiding clears running, so the next click takes the show path.
            if ((Boolean) running.getValue()) {
                OverlayController overlayController = FloatOverlayService.overlayController;
                OverlayController.hidePosition(context);
                running.setValue(Boolean.FALSE);
            } else {
                OverlayController overlayController2 = FloatOverlayService.overlayController;
                // Without the permission, running stays false and nothing is shown; after granting
                // it, another click is needed to reach showPosition.
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + context.getPackageName())
                    );
                    // Needed because startActivity is called on a plain Context, which Android
                    // allows outside an Activity only with a new task.
                    int i = Intent.FLAG_ACTIVITY_NEW_TASK;
                    context.startActivity(intent.addFlags(i));
                } else {
                    OverlayController.showPosition(context, "");
                    running.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
