package app.agent;

import androidx.compose.animation.W_2;

/**
 * 打开名为 [appName] 的应用。
 */
public final class OpenApp extends AutomationStep {
    public final String appName;

    public final String description;

    public OpenApp(String appName) {
        l2.i_2.f(appName, "appName");
        this.appName = appName;
        // E.g. appName 设置 gives 打开「设置」. Equality compares appName exactly, so names differing only
        // in case or spacing make different steps.
        this.description = "打开「" + appName + "」";
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenApp)) return false;
        OpenApp that = (OpenApp) other;
        if (!l2.i_2.a(appName, that.appName)) return false;
        if (!l2.i_2.a(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = appName.hashCode() * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return W_2.r(new StringBuilder("OpenApp(appName=").append(appName).append(", description="),
                description, ')');
    }
}
