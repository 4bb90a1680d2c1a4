/*
 * Provides a single shared ValueEncoder whose class initializer runs two separate chains of c6
 * calls on FieldAnnotation.class: a ten-level nesting around ColorGsonAdapters(1), then a single
 * call around ColorGsonAdapters(12); encode accepts no value and always throws.
 */
package app.core;

import app.automation.ComposeNodeHelper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c6;
import encoding.ValueEncoder;

import java.util.Collections;
import java.util.HashMap;

public final class ClassChainRegistry3 implements ValueEncoder {
    public static final ClassChainRegistry3 INSTANCE;

    static {
        final ClassChainRegistry3 instance = new ClassChainRegistry3();
        INSTANCE = instance;
        Class<FieldAnnotation> tag1Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag2Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag3Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag4Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag5Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag6Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag7Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag8Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag9Key = FieldAnnotation.class;
        Class<FieldAnnotation> tag10Key = FieldAnnotation.class;
        // Inside out, each of the ten wrapping levels passes the next counter from 2 to 11, and
        // all ten tag keys refer to the same FieldAnnotation.class object; the result is typed as
        // a raw HashMap.
        HashMap map = c6.g(FieldAnnotation.class,
                c6.k(c6.g(tag10Key,
                c6.k(c6.g(tag9Key,
                c6.k(c6.g(tag8Key,
                c6.k(c6.g(tag7Key,
                c6.k(c6.g(tag6Key,
                c6.k(c6.g(tag5Key,
                c6.k(c6.g(tag4Key,
                c6.k(c6.g(tag3Key,
                c6.k(c6.g(tag2Key,
                c6.k(c6.g(tag1Key,
                new ColorGsonAdapters(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
        // This second chain starts fresh from ColorGsonAdapters(12), the number right after the 11
        // used by the outermost level above, and takes nothing from map.
        c6.s(c6.g(FieldAnnotation.class, new ColorGsonAdapters(12)));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        throw ComposeNodeHelper.unexpectedValue(value);
    }
}
