/*
 * Runs one of several tap actions for overlay and share menus, picked by an integer kind. Kinds 0
 * and 1 toggle the on-screen position display for the current script. They first send the user to
 * the system overlay-permission screen when drawing over other apps is not allowed. Kinds 2 and up
 * close a dialog by setting the shared state to false, then start a share: through the share
 * helper, or through the system chooser.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.compose.runtime.MutableState;

import app.share.WeChatShare;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class OverlayPermissionAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Context context;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ OverlayPermissionAction(Context context, MutableState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        MutableState permissionState = this.state;
        // Kinds 0 and 1 run the same steps.
        switch (this.kind) {
            case 0:
                Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
                OverlayController overlayController = FloatOverlayService.overlayController;
                // With no current script id, the tap does nothing.
                if (FloatOverlayService.currentScriptId.length() != 0) {
                    // A true state means the position display is already up, so the tap hides it.
                    if (((Boolean) permissionState.getValue()).booleanValue()) {
                        OverlayController.hidePosition(context);
                    } else if (!OverlayController.canDrawOverlay(context)) {
                        // Opens the system screen that grants overlay permission for this package.
                        // The new-task flag is needed because the context need not be an Activity.
                        context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        // Permission is granted and nothing is shown, so the display opens for the
                        // current script.
                        OverlayController.showPosition(context, FloatOverlayService.currentScriptId);
                    }
                }
                return unit;
            case 1:
                Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
                OverlayController controller = FloatOverlayService.overlayController;
                if (FloatOverlayService.currentScriptId.length() != 0) {
                    if (((Boolean) permissionState.getValue()).booleanValue()) {
                        OverlayController.hidePosition(context);
                    } else if (!OverlayController.canDrawOverlay(context)) {
                        context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        OverlayController.showPosition(context, FloatOverlayService.currentScriptId);
                    }
                }
                return unit;
            case 2: {
                // The dialog state is cleared before sharing, so the menu closes even if the share
                // fails.
                permissionState.setValue(Boolean.FALSE);
                Handler mainHandler = WeChatShare.mainHandler;
                // Kind 2 passes target 0 with callback kind 4; kind 3 passes target 1 with
                // callback kind 5.
                WeChatShare.share(context, 0, new ContextActionCallback(context, 4));
                return unit;
            }
            case 3: {
                permissionState.setValue(Boolean.FALSE);
                Handler mainHandler = WeChatShare.mainHandler;
                WeChatShare.share(context, 1, new ContextActionCallback(context, 5));
                return unit;
            }
            default: {
                permissionState.setValue(Boolean.FALSE);
                Handler mainHandler = WeChatShare.mainHandler;
                // Share the app through the system chooser
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "光速点击宝");
                intent.putExtra("android.intent.extra.TEXT", "光速点击宝\n安卓自动点击神器，支持脚本录制、图片/文字识别、定时与循环执行。\nhttps://download.example/dist/app/");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser intent needs its own new-task flag; the flag on the inner intent
                // does not carry over.
                context.startActivity(Intent.createChooser(intent, "光速点击宝").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return unit;
            }
        }
    }
}
