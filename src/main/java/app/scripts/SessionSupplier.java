/*
 * Supplier whose get calls ORTSessionManager.a() and returns its result unchanged.
 */
package app.scripts;

import com.paddle.ocr.engine.ORTSessionManager;

import java.util.function.Supplier;

public final class SessionSupplier implements Supplier {
    @Override
    public final Object get() {
        return ORTSessionManager.a();
    }
}
