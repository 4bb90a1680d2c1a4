/*
 * Wakes a dark screen in escalating steps and blocks the calling thread while doing it: a
 * high-priority alarm notification is posted, the screen is polled for up to 1.5 seconds, and if
 * still dark ScreenWakeActivity is started and a 20-second wake lock taken, followed by up to 2.5
 * seconds more polling. isScreenInteractive is the check before, between and after these steps,
 * and the notification is cancelled at the end whether or not the screen woke, so the caller can
 * wait up to about four seconds plus sleep overshoot.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.brinonia.clickpro.service.ScreenWakeActivity;

public abstract class ScreenWakeHelper {
    /**
     * Returns false when the power service is missing or not a PowerManager, so callers treat an
     * unknown state as a dark screen and go on trying to wake it.
     */
    public static boolean isScreenInteractive(Context context) {
        Object systemService = context.getSystemService("power");
        PowerManager powerManager;
        if (systemService instanceof PowerManager) {
            powerManager = (PowerManager) systemService;
        } else {
            powerManager = null;
        }
        if (powerManager == null) {
            return false;
        }
        return powerManager.isInteractive();
    }

    /**
     * Returns at once when the screen is already on; otherwise the application context is used for
     * every later service lookup and for starting the activity.
     */
    public static void wakeScreenAndNotify(Context context, String title, String wakeMessage) {
        if (isScreenInteractive(context)) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Object systemService = applicationContext.getSystemService("notification");
        boolean isNotificationManager = systemService instanceof NotificationManager;
        NotificationManager notificationManager = null;
        NotificationManager notificationManager2;
        if (isNotificationManager) {
            notificationManager2 = (NotificationManager) systemService;
        } else {
            notificationManager2 = null;
        }
        // Without a NotificationManager the notification step is skipped and the method goes
        // straight to the first polling wait.
        if (notificationManager2 != null) {
            // Creating a channel that already exists does not change its importance.
            final NotificationChannel notificationChannel = new NotificationChannel("auto_run_wake", "\u81ea\u52a8\u8fd0\u884c\u5524\u9192", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("\u5b9a\u65f6\u6216\u5b9a\u4f4d\u89e6\u53d1\u811a\u672c\u524d\u5524\u9192\u5c4f\u5e55");
            notificationChannel.setShowBadge(false);
            notificationManager2.createNotificationChannel(notificationChannel);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "auto_run_wake");
            builder.setSmallIcon(2131492864);
            builder.setContentTitle(title);
            builder.setContentText(wakeMessage);
            builder.setCategory("alarm");
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Auto-cancel removes the notification when tapped, and only-alert-once keeps a repost
            // under the same id from sounding again.
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            final Notification build = builder.build();
            try {
                // Id 3101 is the same id cancelled at the end of this method, so the notification
                // lasts only as long as this call.
                notificationManager2.notify(3101, build);
            } catch (Exception ignored) {}
        }
        // First wait: checks every 100 ms for up to 1500 ms, about 15 checks, and stops early once
        // the screen turns on.
        final long deadline = System.currentTimeMillis() + 1500L;
        while (System.currentTimeMillis() < deadline && !isScreenInteractive(applicationContext)) {
            try {
                Thread.sleep(100L);
                // A completed sleep loops again; an interrupt falls through to the break and ends
                // the wait early.
                continue;
            }
            catch (InterruptedException ignored) {}
            break;
        }
        // Still dark after the first wait, so escalate to an activity launch and a wake lock.
        if (!isScreenInteractive(applicationContext)) {
            try {
                final Intent intent = new Intent(applicationContext, ScreenWakeActivity.class);
                // NEW_TASK is required to start an activity from a non-Activity context such as
                // the application context; a failed start is swallowed so the wake-lock step still
                // runs.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                applicationContext.startActivity(intent);
            }
            catch (Exception ignored) {}
            final Object systemService2 = applicationContext.getSystemService("power");
            PowerManager powerManager;
            if (systemService2 instanceof PowerManager) {
                powerManager = (PowerManager) systemService2;
            }
            else {
                powerManager = null;
            }
            if (powerManager != null) {
                try {
                    final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(0x10000000 | 0xA, "clickpro:auto-run");
                    // Not reference-counted, so one release frees the lock regardless of how many
                    // acquires happened.
                    wakeLock.setReferenceCounted(false);
                    // The 20000 ms timeout and the release posted with the same delay both end the
                    // lock; the isHeld check makes the posted release a no-op if the timeout
                    // already freed it.
                    wakeLock.acquire(20000L);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Only a held lock is released; errors from release are swallowed.
                        try {
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                        } catch (Exception ignored) {}
                    }, 20000L);
                }
                catch (Exception ignored) {}
            }
            // Second wait: up to 2500 ms at 100 ms steps, about 25 checks, ending early when the
            // screen turns on or the thread is interrupted.
            final long wakeDeadline = System.currentTimeMillis() + 2500L;
            while (System.currentTimeMillis() < wakeDeadline && !isScreenInteractive(applicationContext)) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ignored) {
                    break;
                }
            }
        }
        // The manager is looked up again here, so cancel is attempted even when the earlier lookup
        // failed; a missing manager just ends the method.
        final Object systemService3 = applicationContext.getSystemService("notification");
        if (systemService3 instanceof NotificationManager) {
            notificationManager = (NotificationManager) systemService3;
        }
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.cancel(3101);
        }
        catch (Exception ignored) {}
    }
}
