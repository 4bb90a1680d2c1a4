/*
 * Step that clicks the comment entry point and takes no parameters. The description is a fixed
 * constant in a final class, so all instances are equal and hash alike.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 点击评论入口的步骤。
 */
public final class OpenComment extends AutomationStep {
    public final String description = "点击评论入口";

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenComment)) return false;
        OpenComment that = (OpenComment) other;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return description.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("OpenComment(description=").append(description).append(')').toString();
    }
}
