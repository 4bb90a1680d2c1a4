/*
 * Provides a single shared ValueEncoder whose class initializer runs a two-level nested chain of
 * c6 calls on FieldAnnotation.class around ColorGsonAdapters(1); encode accepts no value and
 * always throws.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6;
import encoding.ValueEncoder;

public final class ClassChainRegistry8 implements ValueEncoder {
    public static final ClassChainRegistry8 INSTANCE;

    static {
        final ClassChainRegistry8 instance = new ClassChainRegistry8();
        INSTANCE = instance;
        Class<FieldAnnotation> tag1Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag2Key = FieldAnnotation.class;
        // Inside out, the two wrapping levels pass counters 2 and 3, and both tag keys are
        // FieldAnnotation.class.
        c6.s(c6.g(FieldAnnotation.class,
                c6.k(c6.g(tag2Key,
                c6.k(c6.g(tag1Key,
                new ColorGsonAdapters(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        throw ComposeNodeHelper.unexpectedValue(value);
    }
}
