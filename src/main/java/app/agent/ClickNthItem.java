/*
 * Automation step that targets the item at a given index. Its description is built once from the
 * index and a label and is returned by getDescription.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 点击第 [index] 个内容项。
 *
 * @param index     序号
 * @param itemLabel 用于描述的标签（默认 "内容"）
 */
public final class ClickNthItem extends AutomationStep {
    public final int index;

    public final String itemLabel ;
    public final String description;

    public ClickNthItem(int index, int mask, String itemLabel) {
        // Bit 2 of mask replaces the label with 内容 before the null check, so a null itemLabel is
        // accepted when that bit is set. For example, (3, 2, null) gives the description 点击第3个内容.
        if ((mask & 2) != 0) {
            itemLabel = "内容";
        }
        Intrinsics.checkNotNullParameter(itemLabel, "itemLabel");
        this.index = index;
        this.itemLabel = itemLabel;
        // index is used as given, with no range check, so 0 or a negative value appears unchanged
        // in the text.
        this.description = "点击第" + index + "个" + itemLabel;
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClickNthItem)) return false;
        ClickNthItem that = (ClickNthItem) other;
        if (index != that.index) return false;
        if (!Intrinsics.areEqual(itemLabel, that.itemLabel)) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = (Integer.hashCode(index) * 31 + itemLabel.hashCode()) * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("ClickNthItem(index=").append(index).append(", itemLabel=").append(itemLabel)
                .append(", description=").append(description).append(')').toString();
    }
}
