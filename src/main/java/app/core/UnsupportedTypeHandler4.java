/*
 * Singleton y1.d_2 whose a() throws ComposeNodeHelper.unsupported(obj) unconditionally, so no
 * caller sees a normal return, and obj2 is ignored.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class UnsupportedTypeHandler4 implements y1.d_2 {
    public static final UnsupportedTypeHandler4 INSTANCE = new UnsupportedTypeHandler4();

    static {
        // Runs once at class initialization, after INSTANCE exists. Starting from
        // c6.g(TypeToken2.class, TokenFactory(1)), each layer wraps the previous result in c6.k
        // with 2, 3, 4, 5 and then 6, and then in c6.g with TypeToken2.class again; the outermost
        // result goes to c6.s.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common
                .c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.k(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, new TokenFactory(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw ComposeNodeHelper.unsupported(obj);
    }
}
