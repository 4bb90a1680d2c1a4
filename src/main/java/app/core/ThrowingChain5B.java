/*
 * A single shared ValueEncoder whose encode never completes normally; initializing the class also
 * runs one nested call chain whose result is not kept.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import encoding.ValueEncoder;

public final class ThrowingChain5B implements ValueEncoder {
    public static final ThrowingChain5B INSTANCE = new ThrowingChain5B();

    static {
        // Class initialization runs this after INSTANCE is set. A new TokenFactory(1) sits at the
        // innermost call and four enclosing levels each add TypeToken2.class. An exception from
        // any level makes initialization fail.
        Class<TypeToken2> handlerClass = TypeToken2.class;
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(handlerClass, new TokenFactory(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object throwable, Object context) {
        throw ComposeNodeHelper.createException(throwable);
    }
}
