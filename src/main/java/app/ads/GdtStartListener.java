/*
 * Receives the GDT SDK start outcome and ends GdtSdkInitializer's wait. Both paths mark
 * initialization done under the shared lock and store success or failure. They then call each
 * queued callback with that Boolean and empty the queue. whenInitialized checks initDone under the
 * same lock, so a callback is either queued first or answered directly, never both.
 */
package app.ads;

import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class GdtStartListener implements GDTAdSdk.OnStartListener {
    @Override
    public final void onStartSuccess() {
        synchronized (GdtSdkInitializer.lock) {
            GdtSdkInitializer.initDone = true;
            GdtSdkInitializer.initSucceeded = true;
            Log.i("GdtSdk", "GDT SDK init success");
            // Callbacks run while the lock is held, so a slow callback delays any thread calling
            // whenInitialized.
            Iterator<Function1> it = GdtSdkInitializer.pendingCallbacks.iterator();
            while (it.hasNext()) {
                it.next().invoke(true);
            }
            GdtSdkInitializer.pendingCallbacks.clear();
        }
    }

    @Override
    public final void onStartFailed(Exception e) {
        synchronized (GdtSdkInitializer.lock) {
            GdtSdkInitializer.initDone = true;
            GdtSdkInitializer.initSucceeded = false;
            Log.w("GdtSdk", "GDT SDK init failed", e);
            Iterator<Function1> it = GdtSdkInitializer.pendingCallbacks.iterator();
            while (it.hasNext()) {
                it.next().invoke(false);
            }
            GdtSdkInitializer.pendingCallbacks.clear();
        }
    }
}
