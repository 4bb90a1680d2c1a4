/*
 * Step that observes and analyses the current screen, carrying a settle delay in settleMs.
 */
package app.agent;

import kotlin.jvm.internal.Intrinsics;


/**
 * 观察并分析当前页面。
 *
 * settleMs 默认 1200ms。
 */
public final class ObserveScreen extends AutomationStep {
    public final long settleMs ;

    public final String description ;

    public ObserveScreen(long settleMs, int mask) {
        // Bit 1 of mask ignores the passed value. For example, (500, 1) stores 1200 and (500, 0)
        // stores 500.
        this.settleMs = (mask & 1) != 0 ? 1_200L : settleMs;
        this.description = "观察并分析当前页面";
    }

    @Override
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObserveScreen)) return false;
        ObserveScreen that = (ObserveScreen) other;
        // The description is the same for every instance, so two ObserveScreen steps are equal
        // exactly when their settleMs values match.
        if (settleMs != that.settleMs) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = Long.hashCode(settleMs) * 31;
        return description.hashCode() + _hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("ObserveScreen(settleMs=").append(settleMs).append(", description=").append(description).append(')').toString();
    }
}
