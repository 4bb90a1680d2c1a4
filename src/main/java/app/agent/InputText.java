/*
 * Step that types a given text, optionally tied to a field hint. The description mentions only the
 * text.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 输入 [text] 的步骤，[fieldHint] 可选。
 */
public final class InputText extends AutomationStep {

    public final String text;

    public final String fieldHint;
    public final String description;

    public InputText(String text, int mask, String fieldHint) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        // Bit 2 of mask discards the passed hint and stores null. For example, ("你好", 2, "搜索")
        // leaves fieldHint null and ("你好", 0, "搜索") keeps 搜索; in both cases the description is
        // 输入「你好」.
        this.fieldHint = (mask & 2) != 0 ? null : fieldHint;
        this.description = "输入「" + text + "」";
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InputText)) return false;
        InputText that = (InputText) other;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        if (!Intrinsics.areEqual(fieldHint, that.fieldHint)) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = text.hashCode() * 31;
        // A null hint hashes as 0. Two steps with the same text but different hints are unequal
        // even though their descriptions match.
        _hash = (_hash + (fieldHint == null ? 0 : fieldHint.hashCode())) * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("InputText(text=").append(text).append(", fieldHint=").append(fieldHint)
                .append(", description=").append(description).append(')').toString();
    }
}
