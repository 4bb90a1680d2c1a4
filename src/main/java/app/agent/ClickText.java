/*
 * Step that clicks a control by keyword. Every instance gets partialMatch=true, and its
 * description wraps the keyword in 「」.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 在屏幕上点击包含 [keyword] 的控件。
 */
public final class ClickText extends AutomationStep {
    public final String keyword;

    public final boolean partialMatch ;
    public final String description;

    public ClickText(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
        this.partialMatch = true;
        this.description = "点击「" + keyword + "」";
    }

    @Override
    public String getDescription() { return description; }

    /**
     * partialMatch and description are both fixed by the keyword in the single constructor, so two
     * ClickText objects are equal exactly when their keywords are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClickText)) return false;
        ClickText that = (ClickText) other;
        if (!Intrinsics.areEqual(keyword, that.keyword)) return false;
        if (partialMatch != that.partialMatch) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = (keyword.hashCode() * 31 + Boolean.hashCode(partialMatch)) * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("ClickText(keyword=").append(keyword).append(", partialMatch=")
                .append(partialMatch).append(", description=").append(description).append(')').toString();
    }
}
