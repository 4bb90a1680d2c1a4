/*
 * Checks whether the app's accessibility service is enabled in system settings and bound, opens
 * settings or forces a rebind when it is not, and passes script-run requests to the live service.
 * Being connected means the static AutoClickAccessibilityService.instance is non-null, and
 * syncConnectionState copies that into a stored preference every time connection is checked.
 * ensureServiceConnected chains these steps and ends by posting a ServiceWaitRunnable to the main
 * looper. updateScript drops duplicate requests under the service lock before launching a
 * coroutine in the service's scope.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import app.autoclick.ScriptRunCoroutine;
import app.autoclick.ServiceWaitRunnable;
import app.autoclick.UiActionCallback;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.data.ScriptStorage;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Iterator;
import java.util.List;

public abstract class AccessibilityServiceHelper {
    /**
     * The callback runs at once only when already connected; when accessibility is off it is not
     * run here and the user is sent to settings, and otherwise it is handed to
     * ServiceWaitRunnable.
     */
    public static void ensureServiceConnected(Context context, final Function0 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        syncConnectionState(context);
        if (!isAccessibilityEnabled(context)) {
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            // Needed because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (isServiceConnected(context)) {
            callback.invoke();
            return;
        }
        Toast.makeText(context, "正在连接无障碍服务...", Toast.LENGTH_SHORT).show();
        // At this point the setting is on and the instance is null, so the restart does toggle the
        // component.
        restartAccessibilityService(context);
        final Context ctx = context;
        UiActionCallback uiCallback = new UiActionCallback(ctx, 0);
        final Handler handler = new Handler(Looper.getMainLooper());
        long startTime = System.currentTimeMillis();
        // Waits on the main thread for the service to connect.
        Runnable waitForConnection = new ServiceWaitRunnable(ctx, callback, startTime, uiCallback, handler);
        handler.post(waitForConnection);
    }

    public static boolean isServiceConnected(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        syncConnectionState(context);
        // A listed but unbound service counts as not connected, and so does a live instance while
        // the setting is off.
        return isAccessibilityEnabled(context) && AutoClickAccessibilityService.instance != null;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Entries look like package/canonical.ClassName and match ignoring case; for example
        // "p/a.B:q/c.D" splits into two entries, either of which can match.
        String targetService = context.getPackageName() + "/" + AutoClickAccessibilityService.class.getCanonicalName();
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        if (enabledServices == null) {
            return false;
        }
        List services = StringsKt.split(enabledServices, new char[]{':'}, false, 0);
        if (services.isEmpty()) {
            return false;
        }
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            if (StringsKt.equals(s, targetService, true)) {
                return true;
            }
        }
        return false;
    }

    // Toggles the service component off and on so the system rebinds it.
    public static void restartAccessibilityService(Context context) {
        // No-op unless the setting is on and no instance is bound.
        if (!isAccessibilityEnabled(context) || AutoClickAccessibilityService.instance != null) {
            return;
        }
        // Failures are swallowed, so callers learn the outcome only by checking the connection
        // again.
        try {
            ComponentName componentName = new ComponentName(context, AutoClickAccessibilityService.class);
            PackageManager pm = context.getPackageManager();
            // Disable first and enable second, so the component ends enabled; DONT_KILL_APP keeps
            // the app's process alive during the flip.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        }
    }

    /**
     * Skipped without a live instance. Under the lock, a script that is already running or already
     * pending is dropped; otherwise its id is marked pending and the coroutine launches after the
     * lock is released, so two quick calls with "s1" launch only once.
     */
    public static void updateScript(String scriptId, boolean autoStart) {
        Intrinsics.checkNotNullParameter(scriptId, "scriptId");
        AutoClickAccessibilityService companion = AutoClickAccessibilityService.instance;
        if (companion == null) {
            return;
        }
        synchronized (companion.lock) {
            if (companion.running && scriptId.equals(companion.scriptId)) {
                return;
            }
            if (Intrinsics.areEqual(companion.pendingScriptId, scriptId)) {
                return;
            }
            companion.pendingScriptId = scriptId;
        }
        BuildersKt.launch(companion.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScriptRunCoroutine(companion, scriptId, autoStart));
    }

    public static void syncConnectionState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ScriptStorage storage = ScriptStorage.Companion.getInstance(context);
        AutoClickAccessibilityService instance = AutoClickAccessibilityService.instance;
        boolean isCurrentlyConnected = instance != null;
        // Writes only when the stored flag differs from the live state; the flag reads as false if
        // it was never stored.
        boolean storedValue = storage.prefs.getBoolean("accessibility_ext_connected", false);
        if (storedValue != isCurrentlyConnected) {
            storage.setAccessibilityConnected(isCurrentlyConnected);
        }
    }
}
