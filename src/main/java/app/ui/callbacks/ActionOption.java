/*
 * Describes one selectable action choice: its ActionType plus an icon, title, description and a
 * color held as a raw long, all compared and hashed by value. type, title and desc are checked
 * non-null at construction, while icon may be null and is handled as null in equals, hashCode and
 * toString.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.common.ActionType;

public final class ActionOption {
    public final ActionType type;
    public final String icon;
    public final String title;
    public final String desc;
    public final long color;

    public ActionOption(ActionType type, String icon, String title, String desc, long color) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(desc, "desc");
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.color = color;
    }

    /**
     * Getters exist only for desc, icon and title; type and color are read through their public
     * fields.
     */
    public final String getDesc() {
        return this.desc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ActionOption)) return false;
        ActionOption that = (ActionOption) obj;
        if (this.type != that.type) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.icon, that.icon)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.desc, that.desc)) return false;
        // Color is compared, like hashCode hashes it, by its raw long value.
        return this.color == that.color;
    }

    @Override
    public final int hashCode() {
        int h = this.type.hashCode();
        // A null icon contributes 0, and the running value is multiplied by 31 after each
        // addition, so the fields weigh in declaration order.
        h = (h * 31 + (this.icon == null ? 0 : this.icon.hashCode())) * 31;
        h = (h + this.title.hashCode()) * 31;
        h = (h + this.desc.hashCode()) * 31;
        // Long.hashCode folds the color's upper and lower 32 bits together by XOR before the
        // result is added.
        return Long.hashCode(this.color) + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionOption(type=");
        sb.append(this.type);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", color=");
        // Color is printed as the hex digits of its raw long.
        String colorStr = Long.toHexString(this.color);
        sb.append(colorStr);
        sb.append(')');
        return sb.toString();
    }
}
