/*
 * Static helpers: two set flags on a ScreenWakeActivity so it shows over the lock screen and turns
 * the screen on, one builds a DelegateLastClassLoader for a dex path with the given parent, and
 * one does nothing.
 */
package app.overlay;

import com.brinonia.clickpro.service.ScreenWakeActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ScreenWakeUtil {
    public static void showWhenLocked(ScreenWakeActivity screenWakeActivity) {
        screenWakeActivity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(ScreenWakeActivity screenWakeActivity) {
        screenWakeActivity.setTurnScreenOn(true);
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader current, String dexPath) {
        return new DelegateLastClassLoader(dexPath, current);
    }

    public static void noOp() {
        // no-op
    }
}
