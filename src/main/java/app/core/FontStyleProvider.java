/*
 * Maps three style roles to Compose's predefined weights: default is bold, secondary is medium and
 * tertiary is semi-bold.
 */
package app.core;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Accessors for the predefined FontWeight instances.
 */
public abstract class FontStyleProvider {
    public static FontWeight getDefaultStyle() {
        return FontWeight.Companion.getBold();
    }

    public static FontWeight getSecondaryStyle() {
        return FontWeight.Companion.getMedium();
    }

    public static FontWeight getTertiaryStyle() {
        return FontWeight.Companion.getSemiBold();
    }
}
