/*
 * Immutable value for a floating-panel entry: an icon string, a label and an action type, with
 * value-based equality, hashing and a readable string form. label and type are checked for null
 * when the object is built, but icon may be null.
 */
package app.overlay;

import com.brinonia.clickpro.common.ActionType;

public final class FloatPanelAction {
    public final String icon;
    public final String label;
    public final ActionType type;

    public FloatPanelAction(String icon, String label, ActionType type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        this.icon = icon;
        this.label = label;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatPanelAction)) {
            return false;
        }
        FloatPanelAction otherAction = (FloatPanelAction) other;
        // areEqual treats two null icons as equal, so entries without icons compare on label and
        // type alone.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(icon, otherAction.icon)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(label, otherAction.label)) {
            return false;
        }
        return type == otherAction.type;
    }

    @Override
    public int hashCode() {
        // Computes (iconHash * 31 + labelHash) * 31 + typeHash, using 0 for a null icon, which
        // keeps the hash consistent with the three fields equals compares.
        return type.hashCode() + ((icon == null ? 0 : icon.hashCode()) * 31 + label.hashCode()) * 31;
    }

    @Override
    public String toString() {
        return "FloatPanelAction(icon=" + icon + ", label=" + label + ", type=" + type + ')';
    }
}
