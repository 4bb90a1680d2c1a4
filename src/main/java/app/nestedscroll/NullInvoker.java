/*
 * A shared zero-argument Kotlin function whose invoke ignores all state and returns null.
 */
package app.nestedscroll;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Factory that always yields null.
public final class NullInvoker extends Lambda implements Function0 {
    /**
     * Built with arity 0, which matches Function0.
     */
    public static final NullInvoker INSTANCE = new NullInvoker(0);

    public NullInvoker(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
