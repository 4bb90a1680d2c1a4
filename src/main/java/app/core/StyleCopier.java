/*
 * Returns a copy of a text style, made by TextStyleSpec.copy with a new PlatformStyle(false) and
 * otherwise zero, null or fixed arguments.
 */
package app.core;

import text.PlatformStyle;
import text.TextStyleSpec;

public abstract class StyleCopier {
    public static final TextStyleSpec withDefaults(TextStyleSpec style) {
        return TextStyleSpec.copy(style, 0L, 0L, null, null, 0L, null, 0L, new PlatformStyle(false), null, 3932159);
    }
}
