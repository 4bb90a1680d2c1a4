/*
 * A stateless ValueEncoder singleton whose encode always throws; a static block runs a nested call
 * chain over TypeToken2 when the class is initialized.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import encoding.ValueEncoder;

public final class ThrowingChain3A implements ValueEncoder {
    public static final ThrowingChain3A INSTANCE = new ThrowingChain3A();

    static {
        // Starts from a new TokenFactory(1) at the innermost call, which is then nested in two
        // further levels with TypeToken2.class; the outer result is discarded.
        Class<TypeToken2> handlerClass = TypeToken2.class;
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(handlerClass, new TokenFactory(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object throwable, Object context) {
        throw ComposeNodeHelper.createException(throwable);
    }
}
