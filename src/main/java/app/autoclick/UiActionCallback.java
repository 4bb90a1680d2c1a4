/*
 * Runs one UI action, chosen by mode, each time it is invoked. The actions open the accessibility
 * or overlay-permission settings, the main screen's login route, a help page, a mail app or a
 * model download, or start recording when overlay drawing is allowed. Modes 4 and 5 pass a new
 * instance in mode 2 or 3 to ensureServiceConnected, and ServiceWaitRunnable uses an instance as
 * its timeout action. Every path returns Unit.
 */
package app.autoclick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brinonia.clickpro.MainActivity;
import com.brinonia.clickpro.ui.localization.SubPageStringsKt;


import ai.local.ModelDownloadManager;
import app.core.AccessibilityServiceHelper;
import app.core.FailureUtils;
import app.overlay.OverlayController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiActionCallback implements Function0 {
    /**
     * Used both as the mailto recipient and as the text of the fallback toast in mode 10.
     */
    public static final String CONTACT_EMAIL = "feedback@contact.example";
    public final int mode;
    public final Context context;

    public UiActionCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (this.mode) {
            case 0:
                // Shows a long toast, then opens the system accessibility settings screen.
                Toast.makeText(context, "无障碍服务未连接，请在设置中重新开启", Toast.LENGTH_LONG).show();
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(context, (Class<?>) MainActivity.class);
                // An existing main screen is reused, and it navigates to the login route.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("nav_route", "login");
                context.startActivity(intent2);
                break;
            case 2:
            case 3:
                // Recording starts only when overlay drawing is already allowed. Otherwise this
                // opens the permission page for this package and returns without recording, so the
                // action must be triggered again after permission is granted.
                if (!OverlayController.canDrawOverlay(context)) {
                    Intent data = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION").setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                } else {
                    OverlayController.startRecording(context);
                    break;
                }
            case 4:
            case 5:
                // Mode 4 passes mode 2 and mode 5 passes mode 3, so both lead to the same overlay
                // check and recording start.
                AccessibilityServiceHelper.ensureServiceConnected(context, new UiActionCallback(context, this.mode == 4 ? 2 : 3));
                break;
            case 6:
                try {
                    Intent data2 = new Intent("android.intent.action.VIEW").setData(Uri.parse("https://e.qq.com/dev/help_detail.html?cid=2005&pid=5983"));
                    context.startActivity(data2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                } catch (Exception e) {
                    Toast.makeText(context, SubPageStringsKt.currentSubPageStrings().getCannotOpenLink(), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 7:
                // Opens the overlay permission page every time, unlike modes 2 and 3, which open
                // it only when the permission is missing.
                context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION").setData(Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 8:
            case 9:
                Intent intent3 = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // Opens accessibility settings without the toast that mode 0 shows.
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                break;
            case 10: {
                Object outcome;
                try {
                    Intent intent4 = new Intent("android.intent.action.SENDTO");
                    intent4.setData(Uri.parse("mailto:" + CONTACT_EMAIL));
                    context.startActivity(intent4);
                    outcome = unit;
                } catch (Throwable th) {
                    // A failure, including ActivityNotFoundException when no app handles the
                    // mailto intent, is turned into the value from FailureUtils.failure instead of
                    // propagating.
                    outcome = FailureUtils.failure(th);
                }
                // Anything other than Unit is a failure value: show the address instead
                if (outcome != unit) {
                    Toast.makeText(context, CONTACT_EMAIL, Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            }
            case 11:
            default:
                // Mode 11 and any mode not listed above start the model download.
                ModelDownloadManager.startDownload(context);
                break;
        }
        return unit;
    }
}
