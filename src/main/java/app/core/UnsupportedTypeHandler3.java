/*
 * Singleton y1.d_2 whose a() rejects every call by throwing ComposeNodeHelper.unsupported(obj),
 * without reading obj2.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class UnsupportedTypeHandler3 implements y1.d_2 {
    public static final UnsupportedTypeHandler3 INSTANCE = new UnsupportedTypeHandler3();

    static {
        // Runs once when the class initializes and hands c6.s a TypeToken2.class chain over
        // TokenFactory(1), wrapped by c6.k with 2 and then 3.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common
                .c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, new TokenFactory(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw ComposeNodeHelper.unsupported(obj);
    }
}
