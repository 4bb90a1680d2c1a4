/*
 * An immutable value for one benefit entry: an icon key, a title, a description and a highlight
 * flag. Equality, hashing and the string form are all based on these four fields.
 */
package app.script;

import kotlin.jvm.internal.Intrinsics;

public final class VipBenefit {
    public final String desc;
    public final boolean highlight;
    public final String icon;
    public final String title;

    public VipBenefit(String icon, String title, String desc, boolean highlight) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.highlight = highlight;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipBenefit)) {
            return false;
        }
        VipBenefit vipBenefit = (VipBenefit) obj;
        // The strings are compared with null-tolerant areEqual, and the highlight flag with ==.
        // Two entries are equal only when all four fields match.
        return Intrinsics.areEqual(this.icon, vipBenefit.icon) && Intrinsics.areEqual(this.title, vipBenefit.title) && Intrinsics.areEqual(this.desc, vipBenefit.desc) && this.highlight == vipBenefit.highlight;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order icon, title, desc, with a multiplier of 31 at each
        // step, then adds the flag's hash. Each string must be non-null here, or hashCode throws
        // NullPointerException.
        int result = (((this.icon.hashCode() * 31) + this.title.hashCode()) * 31 + this.desc.hashCode()) * 31;
        return Boolean.hashCode(this.highlight) + result;
    }

    @Override
    public final String toString() {
        String str = this.icon;
        String str2 = this.title;
        String str3 = this.desc;
        boolean z = this.highlight;
        return "VipBenefit(icon=" + str + ", title=" + str2 + ", desc=" + str3 + ", highlight=" + z + ")";
    }
}
