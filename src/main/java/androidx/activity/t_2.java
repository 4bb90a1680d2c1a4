/*
 * Singleton factory that wraps four back-gesture lambdas (start, progress, invoke, cancel) into
 * one platform OnBackInvokedCallback; w_2 calls it on API 34 and above.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import k2.Function0;
import k2.Function1;
import l2.Intrinsics;

public final class t_2 {
    public static final t_2 a = new t_2();

    public final OnBackInvokedCallback a(Function1 onBackStarted, Function1 onBackProgressed, Function0 onBackInvoked,
            Function0 onBackCancelled) {
        // All four lambdas are checked before the callback is built.
        Intrinsics.checkNotNullParameter(onBackStarted, "onBackStarted");
        Intrinsics.checkNotNullParameter(onBackProgressed, "onBackProgressed");
        Intrinsics.checkNotNullParameter(onBackInvoked, "onBackInvoked");
        Intrinsics.checkNotNullParameter(onBackCancelled, "onBackCancelled");
        return new s(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
