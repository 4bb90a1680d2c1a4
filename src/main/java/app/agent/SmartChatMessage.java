/*
 * One chat message for the conversation screen: an id, whether the user sent it, its text, any
 * attached plan steps, and a loading flag. The single constructor takes a bit mask that chooses
 * defaults for planSteps and isLoading before any field is set.
 */
package app.agent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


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
                            List planSteps, int mask) {
        // Flag constructor. Bit 8 replaces planSteps with CollectionsKt.emptyList() whatever is passed. Bit 16
        // makes isLoading false; otherwise it is true. E.g. mask 0 keeps planSteps and sets
        // isLoading=true, and mask 24 gives CollectionsKt.emptyList() and isLoading=false.
        List steps = (mask & 8) != 0 ? CollectionsKt.emptyList() : planSteps;
        // The mask is applied before these checks, and only id and text are checked. When bit 8 is
        // clear, planSteps passes through unchecked.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.isUser = isUser;
        this.text = text;
        this.planSteps = steps;
        this.isLoading = (mask & 16) == 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SmartChatMessage)) return false;
        SmartChatMessage that = (SmartChatMessage) other;
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (isUser != that.isUser) return false;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        // planSteps.equals is called directly, so with bit 8 clear and a null planSteps, both
        // equals and hashCode throw NullPointerException.
        if (!planSteps.equals(that.planSteps)) return false;
        if (isLoading != that.isLoading) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = ((id.hashCode() * 31 + Boolean.hashCode(isUser)) * 31 + text.hashCode()) * 31;
        _hash = (planSteps.hashCode() + _hash) * 31;
        return Boolean.hashCode(isLoading) + _hash;
    }

    @Override
    public String toString() {
        return "SmartChatMessage(id=" + id + ", isUser=" + isUser
                + ", text=" + text + ", planSteps=" + planSteps
                + ", isLoading=" + isLoading + ")";
    }
}
