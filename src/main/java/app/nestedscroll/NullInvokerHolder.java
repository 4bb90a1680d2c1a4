/*
 * Exposes one static composition local whose default factory is NullInvoker, so reading it with
 * nothing provided yields null.
 */
package app.nestedscroll;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class NullInvokerHolder {
    public static final StaticProvidableCompositionLocal nullInvoker;

    static {
        NullInvoker nullInvoker2 = NullInvoker.INSTANCE;
        nullInvoker = new StaticProvidableCompositionLocal(nullInvoker2);
    }
}
