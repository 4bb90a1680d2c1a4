package app.script;

import androidx.compose.animation.W_2;

import l2.i_2;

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
        return i_2.a(this.icon, vipBenefit.icon) && i_2.a(this.title, vipBenefit.title) && i_2.a(this.desc, vipBenefit.desc) && this.highlight == vipBenefit.highlight;
    }

    @Override
    public final int hashCode() {
        int result = W_2.d(W_2.d(this.icon.hashCode() * 31, 31, this.title), 31, this.desc);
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
