/*
 * Immutable snapshot of one on-screen element: its non-null text, center coordinates, whether it
 * can be clicked or edited, and an optional class name. Equality compares all six fields, so the
 * same text at two positions gives two distinct elements.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 屏幕上的一个元素：文字、中心坐标及可点击 / 可编辑状态。
 */
public final class ScreenElement {
    public final String text;

    public final int centerX;
    public final int centerY;
    public final boolean isClickable;
    public final boolean isEditable;
    /**
     * May be null. A null className hashes as 0 and equals another null.
     */
    public final String className;

    public ScreenElement(String text, int centerX, int centerY,
                         boolean isClickable, boolean isEditable, String className) {
        // text is the only field that is null-checked; className is the one nullable field.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.centerX = centerX;
        this.centerY = centerY;
        this.isClickable = isClickable;
        this.isEditable = isEditable;
        this.className = className;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScreenElement)) return false;
        ScreenElement that = (ScreenElement) other;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        if (centerX != that.centerX) return false;
        if (centerY != that.centerY) return false;
        if (isClickable != that.isClickable) return false;
        if (isEditable != that.isEditable) return false;
        if (!Intrinsics.areEqual(className, that.className)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = text.hashCode() * 31;
        _hash = (_hash + Integer.hashCode(centerX)) * 31;
        // Fields are folded in declaration order with a multiplication by 31 between each. Because
        // centerX and centerY are multiplied by different powers of 31, swapping their values
        // generally changes the hash.
        _hash = (((_hash + Integer.hashCode(centerY)) * 31 + Boolean.hashCode(isClickable)) * 31 + Boolean.hashCode(isEditable)) * 31;
        return (className == null ? 0 : className.hashCode()) + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("ScreenElement(text=").append(text).append(", centerX=").append(centerX)
                .append(", centerY=").append(centerY).append(", isClickable=").append(isClickable)
                .append(", isEditable=").append(isEditable).append(", className=").append(className).append(')').toString();
    }
}
