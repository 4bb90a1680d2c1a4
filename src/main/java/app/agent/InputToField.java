package app.agent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


import java.util.List;

/**
 * 在满足 [fieldKeywords] 的输入框里输入 [text]。
 */
public final class InputToField extends AutomationStep {
    public final String text;

    public final List fieldKeywords;
    public final String description ;

    public InputToField(String text, List fieldKeywords) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.fieldKeywords = fieldKeywords;
        // fieldKeywords must not be null, since isEmpty is called on it. An empty list gives the
        // same text as InputText, e.g. 输入「你好」. Otherwise the first entry of the list is cast to
        // String and placed after 在, so it must be a String or null.
        this.description = fieldKeywords.isEmpty()
                ? "输入「" + text + "」"
                : "在" + (String) CollectionsKt.first(fieldKeywords) + "输入「" + text + "」";
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InputToField)) return false;
        InputToField that = (InputToField) other;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        if (!Intrinsics.areEqual(fieldKeywords, that.fieldKeywords)) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = text.hashCode() * 31;
        _hash = (fieldKeywords.hashCode() + _hash) * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("InputToField(text=").append(text).append(", fieldKeywords=")
                .append(fieldKeywords).append(", description=").append(description).append(')').toString();
    }
}
