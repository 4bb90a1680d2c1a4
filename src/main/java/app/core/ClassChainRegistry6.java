/*
 * Provides a single shared ValueEncoder whose class initializer makes one unnested chain of c6
 * calls on FieldAnnotation.class around ColorGsonAdapters(1), with no counter level; encode
 * accepts no value and always throws.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6;
import encoding.ValueEncoder;

public final class ClassChainRegistry6 implements ValueEncoder {
    public static final ClassChainRegistry6 INSTANCE;

    static {
        final ClassChainRegistry6 instance = new ClassChainRegistry6();
        INSTANCE = instance;
        c6.s(c6.g(FieldAnnotation.class,
                new ColorGsonAdapters(1)));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        throw ComposeNodeHelper.unexpectedValue(value);
    }
}
