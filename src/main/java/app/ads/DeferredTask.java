/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 builds and shows the dialog for when the
 * day's free runs are used up. Its login button goes to a UiActionCallback and its watch-ad button
 * to a LegalConsentAction, both through DialogButtonListener. Kind 1 does scheduled-task work for
 * a broadcast and always finishes the broadcast's PendingResult. Any other kind makes run do
 * nothing.
 */
package app.ads;

import app.overlay.TaskScheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.brinonia.clickpro.service.ScheduleReceiver;

import app.autoclick.UiActionCallback;

/**
 * This is one Runnable for jobs chosen by kind (the library kinds 2 to 4 stand in
 * DeferredLibraryTask). The casts of target, payload and callback must match the kind, or run
 * throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object callback;

    /**
     * Parameters map in order to target, payload and callback; kind 0 expects a Context, a
     * UiActionCallback and a LegalConsentAction.
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    /**
     * Broadcast form: the task name goes to payload, the context to target and the PendingResult
     * to callback, fixing kind 1.
     */
    public DeferredTask(String str, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 1;
        this.payload = str;
        this.target = context;
        this.callback = pendingResult;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                // unwrap the context chain to find a hosting Activity, if any
                Context current = context;
                Activity activity;
                // The loop stops at the first context that is not a ContextWrapper (no Activity)
                // or at the first Activity. Activity is itself a ContextWrapper, so the wrapper
                // test cannot skip one. E.g. a ContextThemeWrapper around an Activity: pass one
                // steps to its base, pass two returns the Activity.
                while (true) {
                    if (!(current instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (current instanceof Activity) {
                        activity = (Activity) current;
                        break;
                    }
                    current = ((ContextWrapper) current).getBaseContext();
                }
                Context applicationContext = context.getApplicationContext();
                // The dialog theme wraps the found Activity, or the application context when none
                // was found.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? new ContextThemeWrapper(activity, 2131624208) : new ContextThemeWrapper(applicationContext, 2131624208));
                builder.setTitle("今日免费次数已用完");
                builder.setMessage("登录后可获得每天50次免广告运行额度");
                builder.setPositiveButton("去登录", new DialogButtonListener((UiActionCallback) this.payload, 0));
                builder.setNegativeButton("看广告继续", new DialogButtonListener((LegalConsentAction) this.callback, 1));
                builder.setCancelable(true);
                AlertDialog create = builder.create();
                // without an Activity the dialog is shown as an overlay window
                if (activity == null && Settings.canDrawOverlays(applicationContext)) {
                    // The window type changes only when overlay permission is held; without it the
                    // show below is still attempted and a BadTokenException is absorbed.
                    Window window = create.getWindow();
                    if (window != null) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    }
                }
                // A finishing Activity would not host the dialog, so showing is skipped then; a
                // missing Activity does not block the attempt.
                if (activity == null || !activity.isFinishing()) {
                    try {
                        create.show();
                    } catch (WindowManager.BadTokenException e) {
                        // window token is gone; the dialog is skipped
                    }
                }
                return;
            case 1:
                String str = (String) this.payload;
                Context context2 = (Context) this.target;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.callback;
                try {
                    // A null or empty name names no single task, so every due task is checked
                    // instead.
                    if (str != null && str.length() != 0) {
                        TaskScheduler.getInstance();
                        TaskScheduler.runTask(context2, str);
                    } else {
                        TaskScheduler.getInstance();
                        TaskScheduler.checkDueTasks(context2);
                    }
                } finally {
                    // finish sits in finally so the PendingResult is released even when the task
                    // work throws; the exception still propagates.
                    pendingResult.finish();
                }
                return;
        }
    }
}
