/*
 * Wraps a throwable in a Kotlin Result.Failure, and rethrows the exception held by such a value.
 */
package app.core;

import kotlin.Result.Failure;

public abstract class FailureUtils {
    public static final Failure failure(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * Any object that isn't a Failure, null included, passes with no effect.
     */
    public static final void throwIfFailed(Object obj) {
        if (obj instanceof Failure) {
            // A Failure's exception is rethrown as-is, checked or not; sneakyThrow throws first,
            // so the outer throw is never reached.
            throw FailureUtils.<RuntimeException>sneakyThrow(((Failure) obj).exception);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
