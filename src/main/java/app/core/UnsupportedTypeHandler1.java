/*
 * Singleton y1.d_2 whose a() always throws ComposeNodeHelper.unsupported(obj), ignoring obj2.
 */
package app.core;

import app.automation.ComposeNodeHelper;

public final class UnsupportedTypeHandler1 implements y1.d_2 {
    public static final UnsupportedTypeHandler1 INSTANCE = new UnsupportedTypeHandler1();

    static {
        // Runs once at class initialization and passes c6.s one unnested c6.g.
        com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.s(com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6.g(TypeToken2.class, new TokenFactory(1)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw ComposeNodeHelper.unsupported(obj);
    }
}
