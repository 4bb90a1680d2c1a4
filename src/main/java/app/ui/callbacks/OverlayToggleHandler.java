/*
 * Handles a switch change by acting on it and then writing a value back into the captured
 * MutableState. With kind 0 the switch drives the floating control bar: turning it on either opens
 * the system overlay-permission screen or starts FloatOverlayService with show_control, and
 * turning it off starts the service with hide_control. Any other kind persists the new value under
 * show_position_on_stop in ScriptPrefs and mirrors it into the state.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.overlay.OverlayController;

import com.brinonia.clickpro.data.ScriptPrefs;
import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 开关 toggle lambda：
 * case0 = 悬浮控制条开关；其他 = 停止时显示位置开关。
 */
public final class OverlayToggleHandler implements Function1 {
    public final int kind;
    public final Context context;
    public final MutableState state;

    public OverlayToggleHandler(Context context, MutableState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        Context context = this.context;
        switch (kind) {
            case 0:
                if ((Boolean) obj) {
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    // Without overlay permission the service is not started on this call; only the
                    // permission settings screen for this package is opened.
                    if (!OverlayController.canDrawOverlay(context)) {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + context.getPackageName()));
                        // Required because the Context is not known to be an Activity, and
                        // starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(context, FloatOverlayService.class);
                        intent2.setAction("show_control");
                        context.startService(intent2);
                    }
                } else {
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intent intent2 = new Intent(context, FloatOverlayService.class);
                    intent2.setAction("hide_control");
                    context.startService(intent2);
                }
                // The state takes the service's static overlayActive flag rather than the
                // requested value, so on the permission path it reports whatever that flag held
                // already.
                state.setValue(FloatOverlayService.overlayActive);
                break;
            default:
                boolean enabled = (Boolean) obj;
                // apply() updates the in-memory prefs at once and writes to disk in the
                // background, so the state update below does not wait on storage.
                ScriptPrefs.getInstance(context).prefs.edit().putBoolean("show_position_on_stop", enabled).apply();
                state.setValue(enabled);
                break;
        }
        return unit;
    }
}
