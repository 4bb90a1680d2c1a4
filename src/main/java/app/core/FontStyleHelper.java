package app.core;

import androidx.compose.ui.text.font.FontWeight;

public abstract class FontStyleHelper {
    /**
     * Returns 1 for bold (weight at or above W600), 2 for italic (style 1 only), or 3
     * for both.
     */
    public static final int toFontStyleFlags(FontWeight fontWeight, int style) {
        final boolean isBold = fontWeight.compareTo(FontWeight.Companion.getW600()) >= 0;
        final boolean isItalic = style == 1;
        if (isItalic && isBold) {
            return 3;
        }
        if (isBold) {
            return 1;
        }
        if (isItalic) {
            return 2;
        }
        return 0;
    }
}
