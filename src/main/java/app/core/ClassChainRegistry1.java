/*
 * Provides a single shared ValueEncoder whose class initializer runs a five-level nested chain of
 * c6 calls keyed on FieldAnnotation.class around ColorGsonAdapters(1), keeping none of the
 * results; encode accepts no value and always throws.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6;
import encoding.ValueEncoder;

public final class ClassChainRegistry1 implements ValueEncoder {
    public static final ClassChainRegistry1 INSTANCE;

    static {
        final ClassChainRegistry1 instance = new ClassChainRegistry1();
        INSTANCE = instance;
        Class<FieldAnnotation> tag1Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag2Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag3Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag4Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag5Key = FieldAnnotation.class;
        // Reading inside out, ColorGsonAdapters(1) is wrapped first, then each outer level passes
        // the next counter, 2, 3, 4, 5 and 6, so the outermost wrapping level carries 6.
        c6.s(c6.g(FieldAnnotation.class,
                c6.k(c6.g(tag5Key,
                c6.k(c6.g(tag4Key,
                c6.k(c6.g(tag3Key,
                c6.k(c6.g(tag2Key,
                c6.k(c6.g(tag1Key,
                new ColorGsonAdapters(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        throw ComposeNodeHelper.unexpectedValue(value);
    }
}
