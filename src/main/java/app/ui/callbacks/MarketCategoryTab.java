/*
 * Value type for a market category tab. Equality, hashing and the text form all use the label, the
 * optional category id and the hot flag.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

/** A market category tab: a label, an optional category id and a hot flag. */
public final class MarketCategoryTab {
    public final String label;
    public final Long categoryId;
    public final boolean isHot;

    // Default-argument mask: bit 2 drops categoryId, bit 4 makes isHot false.
    public MarketCategoryTab(String label, Long categoryId, int flags) {
        if ((flags & 2) != 0) {
            categoryId = null;
        }
        // When bit 4 is unset the tab is hot. For example, flags 6 gives a null categoryId and
        // isHot false, and flags 0 keeps the id and gives isHot true.
        boolean hot = (flags & 4) == 0;
        // The flags are applied before the label check, but a null label still throws before any
        // field is set.
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.categoryId = categoryId;
        this.isHot = hot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketCategoryTab)) {
            return false;
        }
        MarketCategoryTab other = (MarketCategoryTab) obj;
        // areEqual treats two null ids as equal and compares Long ids by value.
        return Intrinsics.areEqual(this.label, other.label)
                && Intrinsics.areEqual(this.categoryId, other.categoryId)
                && this.isHot == other.isHot;
    }

    @Override
    public final int hashCode() {
        int hash = this.label.hashCode() * 31;
        Long l = this.categoryId;
        // Folds the label hash, the id hash (0 for null) and the flag hash with factor 31. Tabs
        // that are equal under equals therefore get the same hash.
        return Boolean.hashCode(this.isHot) + ((hash + (l == null ? 0 : l.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "MarketCategoryTab(label=" + this.label + ", categoryId=" + this.categoryId + ", isHot=" + this.isHot + ")";
    }
}
