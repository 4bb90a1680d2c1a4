/*
 * Singleton whose method always throws the exception ComposeNodeHelper builds from the value; when
 * the class loads, c6.g(TypeToken2.class, TokenFactory(1)) is passed to c6.s once.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class SerializerStub1 implements y1.d_2 {
    public static final SerializerStub1 INSTANCE = new SerializerStub1();
    static {
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(
            com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                TypeToken2.class,
                new TokenFactory(1)));
    }
    @Override
    public final void a(Object value, Object context) {
        throw ComposeNodeHelper.createException(value);
    }
}
