/*
 * Handle that detaches one back callback from its dispatcher. cancel removes the callback from the
 * dispatcher's list, clears it as the tracked callback if needed, drops this handle from the
 * callback's own set, and finally runs and forgets the callback's hook.
 */
package androidx.activity;

import k2.Function0;
import l2.Intrinsics;

public final class u_2 implements c_2 {
    public final w_2 b;
    public final n_2 a;

    public u_2(w_2 dispatcher, n_2 onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.b = dispatcher;
        this.a = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        w_2 dispatcher = this.b;
        W1.q_2 callbacks = dispatcher.b;
        n_2 callback = this.a;
        callbacks.remove(callback);
        // Only when this callback is the one the dispatcher is tracking in c is a() called on it
        // and the slot cleared. Without this, a later w_2.b() would still dispatch to a callback
        // that has already been removed.
        if (Intrinsics.areEqual(dispatcher.c, callback)) {
            callback.a();
            dispatcher.c = null;
        }
        // When the hook is the one installed by w_2.a, running it reruns d(), so the dispatcher's
        // enabled state is recomputed after the removal.
        callback.b.remove(this);
        l2.g_2 enabledCallback = callback.c;
        if (enabledCallback != null) {
            ((Function0) enabledCallback).invoke();
        }
        callback.c = null;
    }
}
