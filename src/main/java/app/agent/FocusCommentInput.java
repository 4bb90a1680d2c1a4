/*
 * Step that clicks the comment input box and takes no parameters. The description is a fixed
 * constant and the class is final, so every instance equals every other and they all share one
 * hash code.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 点击评论输入框的步骤。
 */
public final class FocusCommentInput extends AutomationStep {
    public final String description = "点击评论输入框";

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FocusCommentInput)) return false;
        FocusCommentInput that = (FocusCommentInput) other;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return description.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("FocusCommentInput(description=").append(description).append(')').toString();
    }
}
