package app.overlay;

import com.brinonia.clickpro.common.ActionType;

/**
 * Value type: equals compares icon, label and type.
 */
public final class FloatPanelAction {
    public final String icon;
    public final String label;
    public final ActionType type;

    public FloatPanelAction(String icon, String label, ActionType type) {
        // Only label and type are checked for null.
        l2.i_2.f(label, "label");
        l2.i_2.f(type, "type");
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
        if (!l2.i_2.a(icon, otherAction.icon)) {
            return false;
        }
        if (!l2.i_2.a(label, otherAction.label)) {
            return false;
        }
        return type == otherAction.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal actions always hash alike.
        return type.hashCode() + androidx.compose.animation.W_2.d(icon.hashCode() * 31, 31, label);
    }

    @Override
    public String toString() {
        return "FloatPanelAction(icon=" + icon + ", label=" + label + ", type=" + type + ')';
    }
}
