/*
 * Wraps a ScopedProvider so that its value is computed once and then shared by every get call,
 * using volatile fields and a lock on the wrapper. After the first successful call the delegate
 * reference is dropped, and later calls return the cached object without locking.
 */
package di;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    /**
     * Sentinel marking the empty cache, so a null result can still be cached and returned.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile ScopedProvider delegate;

    public static Provider of(ScopedProvider delegate) {
        if ((Object) delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck instance = new DoubleCheck();
        instance.instance = UNINITIALIZED;
        instance.delegate = delegate;
        return instance;
    }

    // Double-checked locking: the delegate is asked at most once, then the result is cached.
    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    ScopedProvider provider = delegate;
                    // If this call throws, instance stays UNINITIALIZED and the delegate is kept,
                    // so the next get tries again.
                    result = provider.get();
                    Object current = instance;
                    // A recursive get on the same thread re-enters the lock and may fill instance
                    // first; if the two results differ, the cycle is rejected here.
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " +
                                current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    delegate = null;
                }
            }
        }
        return result;
    }
}
