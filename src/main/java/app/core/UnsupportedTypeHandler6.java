/*
 * Singleton y1.d_2 whose a() always throws ComposeNodeHelper.unsupported(obj) and leaves obj2
 * unread.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class UnsupportedTypeHandler6 implements y1.d_2 {
    public static final UnsupportedTypeHandler6 INSTANCE = new UnsupportedTypeHandler6();

    static {
        // Runs once at class initialization and passes c6.s a TypeToken2.class chain with one c6.k
        // layer taking 2.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common
                .c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, new TokenFactory(1)), 2)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw ComposeNodeHelper.unsupported(obj);
    }
}
