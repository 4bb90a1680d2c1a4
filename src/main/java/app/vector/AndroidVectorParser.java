package app.vector;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one XML parser and ORs together the changing-configuration bits of every TypedArray read
 * through it, so the final mask covers all attributes used.
 */
public final class AndroidVectorParser {

    public final XmlResourceParser xmlParser;

    public int config;

    public AndroidVectorParser(XmlResourceParser parser) {
        this.xmlParser = parser;
        this.config = 0;
    }

    /**
     * The config bits are added even when the default value is returned.
     */
    public final float getNamedFloat(TypedArray typedArray, String str, int index, float defaultValue) {
        float value = TypedArrayUtils.hasAttribute(this.xmlParser, str) ? typedArray.getFloat(index, defaultValue) : defaultValue;
        addConfigChanges(typedArray.getChangingConfigurations());
        return value;
    }

    public final int getNamedInt(TypedArray typedArray, String str, int index, int defaultValue) {
        int integer = TypedArrayUtils.hasAttribute(this.xmlParser, str) ? typedArray.getInt(index, defaultValue) : defaultValue;
        addConfigChanges(typedArray.getChangingConfigurations());
        return integer;
    }

    public final TypedArray obtainAttributes2(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        TypedArray typedArray = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, attrs);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainAttributes(\n      …          attrs\n        )");
        addConfigChanges(typedArray.getChangingConfigurations());
        return typedArray;
    }

    /**
     * Bits only accumulate; nothing here clears them.
     */
    public final void addConfigChanges(int configChanges) {
        this.config = configChanges | this.config;
    }

    /**
     * Equality and hash include the mutable config, so both change as more attributes are read.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AndroidVectorParser) && this.xmlParser.equals(((AndroidVectorParser) obj).xmlParser) && this.config == ((AndroidVectorParser) obj).config;
    }

    public final int hashCode() {
        int hash = this.xmlParser.hashCode() * 31;
        Integer configValue = Integer.valueOf(this.config);
        return hash + (configValue == null ? 0 : configValue.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidVectorParser(xmlParser=");
        sb.append(this.xmlParser);
        sb.append(", config=");
        sb.append(this.config);
        sb.append(')');
        return sb.toString();
    }
}
