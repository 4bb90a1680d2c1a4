/*
 * A single shared ValueEncoder whose encode always ends by throwing, plus a call chain run once at
 * class initialization.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import encoding.ValueEncoder;

public final class ThrowingChain2B implements ValueEncoder {
    public static final ThrowingChain2B INSTANCE = new ThrowingChain2B();

    static {
        // If any call here throws, class initialization fails and INSTANCE can't be used.
        Class<TypeToken2> handlerClass = TypeToken2.class;
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(handlerClass, new TokenFactory(1)), 2)));
    }

    @Override
    public final void encode(Object throwable, Object context) {
        throw ComposeNodeHelper.createException(throwable);
    }
}
