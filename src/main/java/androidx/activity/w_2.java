/*
 * Back-press dispatcher built on an ordered list of n_2 callbacks (b) and a fallback Runnable (a).
 * b() sends a press to the tracked callback c, or else to the newest enabled callback, or else to
 * the fallback. d() recomputes whether any callback is enabled (g). When that answer changes, d()
 * calls c(), which registers or unregisters the platform OnBackInvokedCallback (d) with the
 * platform dispatcher e and records the result in f. Platform registration happens only on API
 * 33+, and only after e has been assigned elsewhere.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.ListIterator;

import l2.Intrinsics;

public final class w_2 {
    /**
     * Callback tracked as in progress. b() uses it before scanning the list and then clears it;
     * u_2.cancel also clears it when this callback is removed.
     */
    public n_2 c;
    /**
     * Platform dispatcher; while it is null, c() changes nothing.
     */
    public OnBackInvokedDispatcher e;
    /**
     * True while d is registered with e, so c() never registers or unregisters the callback twice.
     */
    public boolean f;
    /**
     * Result of the last d() run: true when at least one callback in b is enabled.
     */
    public boolean g;
    public final Runnable a;
    public final W1.q_2 b;
    public OnBackInvokedCallback d;

    public w_2(Runnable fallbackAction) {
        this.a = fallbackAction;
        this.b = new W1.q_2();
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 33, d stays null and the platform is never touched. API 34+ uses the
        // four-lambda callback from t_2; API 33 uses the single-lambda callback from r_2.
        if (sdkInt >= 33) {
            this.d = sdkInt >= 34 ? t_2.a.a(new o_2(this, 0), new o_2(this, 1), new p_2(this, 0), new p_2(this, 1)) : r_2.a.a(new p_2(this, 2));
        }
    }

    public final void a(androidx.lifecycle.s owner, n_2 onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        androidx.lifecycle.u_2 lifecycle = owner.f();
        // For an owner whose lifecycle is already destroyed, the method returns without adding
        // anything or recomputing state.
        if (lifecycle.c == androidx.lifecycle.m_2.DESTROYED) {
            return;
        }
        // The order matters. First the lifecycle-bound cancellable goes into the callback's own
        // set, then d() recomputes the enabled state, and last a v_2 hook is installed on the
        // callback. That hook reruns d() whenever it is invoked, for example from u_2.cancel.
        onBackPressedCallback.b.add(new OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(this, lifecycle, onBackPressedCallback));
        d();
        onBackPressedCallback.c = new v_2(0, this, w_2.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0);
    }

    public final void b() {
        Object obj;
        n_2 callback = this.c;
        if (callback == null) {
            // Pick the most recently added callback that is enabled.
            W1.q_2 callbacks = this.b;
            // Starting the iterator at size() and walking with previous() visits the newest
            // entries first. For example, with list [A enabled, B disabled], B is skipped and A is
            // chosen; if no entry is enabled, obj ends as null.
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    obj = listIterator.previous();
                    if (((n_2) obj).a) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            callback = (n_2) obj;
        }
        // c is cleared before dispatch, so the next press scans the list again.
        this.c = null;
        if (callback != null) {
            callback.b();
        } else {
            // Reached when there is neither a tracked callback nor any enabled one.
            this.a.run();
        }
    }

    public final void c(boolean enabled) {
        OnBackInvokedDispatcher invokedDispatcher = this.e;
        OnBackInvokedCallback invokedCallback = this.d;
        // Both the platform dispatcher and the platform callback must exist; otherwise f is left
        // as it was.
        if (invokedDispatcher != null && invokedCallback != null) {
            r_2 factory33 = r_2.a;
            // The callback is registered only on a false-to-true change and unregistered only on a
            // true-to-false change, so repeated calls with the same value do nothing.
            if (enabled && !this.f) {
                factory33.b(invokedDispatcher, 0, invokedCallback);
                this.f = true;
            } else if (!enabled && this.f) {
                factory33.c(invokedDispatcher, invokedCallback);
                this.f = false;
            }
        }
    }

    public final void d() {
        boolean old = this.g;
        W1.q_2 callbacks = this.b;
        boolean hasEnabledCallback = false;
        // The scan stops at the first enabled callback; an empty list leaves the result false.
        if (callbacks == null || !callbacks.isEmpty()) {
            Iterator it = callbacks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((n_2) it.next()).a) {
                    hasEnabledCallback = true;
                    break;
                }
            }
        }
        this.g = hasEnabledCallback;
        // The platform is only updated when the answer flips, and only on API 33+, where d can be
        // non-null.
        if (hasEnabledCallback != old && Build.VERSION.SDK_INT >= 33) {
            c(hasEnabledCallback);
        }
    }
}
