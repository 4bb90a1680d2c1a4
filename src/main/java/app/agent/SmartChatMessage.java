package app.agent;

import androidx.compose.animation.W_2;

import java.util.List;

/**
 * 对话界面中的一条消息。
 */
public final class SmartChatMessage {
    public final String id;

    public final boolean isUser;
    public final String text;

    public final List planSteps;
    public final boolean isLoading;

    public SmartChatMessage(String id, boolean isUser, String text,
                            List planSteps, int _dumm) {
        // Flag constructor. Bit 8 replaces planSteps with W1.A_2.a whatever is passed. Bit 16
        // makes isLoading false; otherwise it is true. E.g. mask 0 keeps planSteps and sets
        // isLoading=true, and mask 24 gives W1.A_2.a and isLoading=false.
        List steps = (_dumm & 8) != 0 ? W1.A_2.a : planSteps;
        l2.i_2.f(id, "id");
        l2.i_2.f(text, "text");
        this.id = id;
        this.isUser = isUser;
        this.text = text;
        this.planSteps = steps;
        this.isLoading = (_dumm & 16) == 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SmartChatMessage)) return false;
        SmartChatMessage that = (SmartChatMessage) other;
        if (!l2.i_2.a(id, that.id)) return false;
        if (isUser != that.isUser) return false;
        if (!l2.i_2.a(text, that.text)) return false;
        if (!planSteps.equals(that.planSteps)) return false;
        if (isLoading != that.isLoading) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = W_2.d(W_2.e(id.hashCode() * 31, 31, isUser), 31, text);
        _hash = W_2.f(planSteps, _hash, 31);
        return Boolean.hashCode(isLoading) + _hash;
    }

    @Override
    public String toString() {
        return "SmartChatMessage(id=" + id + ", isUser=" + isUser
                + ", text=" + text + ", planSteps=" + planSteps
                + ", isLoading=" + isLoading + ")";
    }
}
