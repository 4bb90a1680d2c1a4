/*
 * Singleton whose method always throws the exception ComposeNodeHelper builds from the value.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class SerializerStub7 implements y1.d_2 {
    public static final SerializerStub7 INSTANCE = new SerializerStub7();
    static {
        // Runs once on class load: TokenFactory(1) goes through c6.g with TypeToken2.class, then
        // c6.k with 2, then c6.g again, and the result is passed to c6.s.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(
            com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                TypeToken2.class,
                com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                    com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                        TypeToken2.class,
                        new TokenFactory(1)),
                    2)));
    }
    @Override
    public final void a(Object value, Object context) {
        throw ComposeNodeHelper.createException(value);
    }
}
