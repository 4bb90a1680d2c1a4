/*
 * Singleton whose callback method always throws, and whose class loading runs one nested c6 call
 * chain built around TokenFactory(1).
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class SerializerStub6 implements y1.d_2 {
    public static final SerializerStub6 INSTANCE = new SerializerStub6();
    static {
        // Runs once, when the class is first loaded, for example on first access to INSTANCE.
        // Working from the inside out, TokenFactory(1) is wrapped four times with TypeToken2.class
        // by c6.g, alternating with c6.k given 2, 3 and 4, and the outermost result goes to c6.s.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(
            com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                TypeToken2.class,
                com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                    com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                        TypeToken2.class,
                        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                            com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                                TypeToken2.class,
                                com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                                    com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                                        TypeToken2.class,
                                        new TokenFactory(1)),
                                    2)),
                            3)),
                    4)));
    }
    /**
     * Never returns normally, because every call throws the exception built from the value.
     */
    @Override
    public final void a(Object value, Object context) {
        throw ComposeNodeHelper.createException(value);
    }
}
