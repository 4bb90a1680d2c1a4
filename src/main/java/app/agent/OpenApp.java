/*
 * Step that opens an app by name. The description wraps the name in 「」, for example 打开「设置」 for the
 * name 设置.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 打开名为 [appName] 的应用。
 */
public final class OpenApp extends AutomationStep {
    public final String appName;

    public final String description;

    public OpenApp(String appName) {
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.appName = appName;
        this.description = "打开「" + appName + "」";
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenApp)) return false;
        OpenApp that = (OpenApp) other;
        // The description follows from appName alone, so equality reduces to comparing appName.
        // The hash is appName.hashCode()*31 plus description.hashCode().
        if (!Intrinsics.areEqual(appName, that.appName)) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = appName.hashCode() * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("OpenApp(appName=").append(appName).append(", description=").append(description).append(')').toString();
    }
}
