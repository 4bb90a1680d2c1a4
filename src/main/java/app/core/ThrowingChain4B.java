/*
 * A stateless ValueEncoder singleton whose encode cannot complete normally; loading the class also
 * runs a deeply nested call chain once.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import encoding.ValueEncoder;

public final class ThrowingChain4B implements ValueEncoder {
    public static final ThrowingChain4B INSTANCE = new ThrowingChain4B();

    static {
        // The innermost call takes a new TokenFactory(1), and three more levels wrap it with
        // TypeToken2.class. The outer result is kept nowhere, and a throw here makes the class
        // unusable.
        Class<TypeToken2> handlerClass = TypeToken2.class;
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(handlerClass, new TokenFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object throwable, Object context) {
        throw ComposeNodeHelper.createException(throwable);
    }
}
