package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineContextUtils {
    // Combines two contexts; an empty right-hand context leaves the left one unchanged.
    public static CoroutineContext plusContext(CoroutineContext base, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The identity check skips the fold for the shared empty instance; any other context is
        // folded onto base.
        return context == EmptyCoroutineContext.INSTANCE ? base : (CoroutineContext) context.fold(base, new G3.q_2(29));
    }
}
