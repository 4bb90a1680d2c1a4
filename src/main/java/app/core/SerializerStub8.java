/*
 * Singleton whose callback method always throws, and whose class loading runs the deepest of these
 * nested c6 call chains, built around TokenFactory(1).
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class SerializerStub8 implements y1.d_2 {
    public static final SerializerStub8 INSTANCE = new SerializerStub8();
    static {
        // Runs once, when the class is first loaded, for example on first access to INSTANCE.
        // Working from the inside out, TokenFactory(1) is wrapped six times with TypeToken2.class
        // by c6.g, alternating with c6.k given 2, 3, 4, 5 and 6, and the outermost result is
        // passed to c6.s. Changing the depth or the integers changes what c6.s receives.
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
                                        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                                            com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                                                TypeToken2.class,
                                                com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(
                                                    com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(
                                                        TypeToken2.class,
                                                        new TokenFactory(1)),
                                                    2)),
                                            3)),
                                    4)),
                            5)),
                    6)));
    }
    /**
     * Never returns normally: every call throws the exception ComposeNodeHelper builds from the
     * value, and the context argument is not read.
     */
    @Override
    public final void a(Object value, Object context) {
        throw ComposeNodeHelper.createException(value);
    }
}
