/*
 * Provides a single shared ValueEncoder whose class initializer runs a chain of c6 calls on
 * FieldAnnotation.class with one wrapping level passing counter 2 around ColorGsonAdapters(1);
 * encode accepts no value and always throws.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6;
import encoding.ValueEncoder;

public final class ClassChainRegistry7 implements ValueEncoder {
    public static final ClassChainRegistry7 INSTANCE;

    static {
        final ClassChainRegistry7 instance = new ClassChainRegistry7();
        INSTANCE = instance;
        Class<FieldAnnotation> tag1Key = FieldAnnotation.class;
        c6.s(c6.g(FieldAnnotation.class,
                c6.k(c6.g(tag1Key,
                new ColorGsonAdapters(1)), 2)));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        throw ComposeNodeHelper.unexpectedValue(value);
    }
}
