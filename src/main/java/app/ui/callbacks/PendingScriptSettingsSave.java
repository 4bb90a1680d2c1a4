/*
 * Holds four validated interval values as one value-compared record. ScriptSettingsSaveAction
 * builds it when a save must wait for background location access and stores it in its
 * loopSettingsState.
 */
package app.ui.callbacks;


public final class PendingScriptSettingsSave {
    public final int intervalMs;
    public final int minMs;
    public final int maxMs;
    public final int loopIntervalMs;

    public PendingScriptSettingsSave(int intervalMs, int minMs, int maxMs, int loopIntervalMs) {
        this.intervalMs = intervalMs;
        this.minMs = minMs;
        this.maxMs = maxMs;
        this.loopIntervalMs = loopIntervalMs;
    }

    @Override
    public final boolean equals(Object obj) {
        // When both are the same reference, every field check is skipped and control falls through
        // to true.
        if (this != obj) {
            if (!(obj instanceof PendingScriptSettingsSave)) return false;
            PendingScriptSettingsSave other = (PendingScriptSettingsSave) obj;
            if (this.intervalMs != other.intervalMs) return false;
            if (this.minMs != other.minMs) return false;
            if (this.maxMs != other.maxMs) return false;
            if (this.loopIntervalMs != other.loopIntervalMs) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.intervalMs);
        h = (h * 31 + Integer.hashCode(this.minMs)) * 31;
        h = (h + Integer.hashCode(this.maxMs)) * 31;
        // Example: fields 1, 2, 3 and 4 give 1, then (31 + 2) × 31 = 1023, then (1023 + 3) × 31 =
        // 31806, and the result is 4 + 31806 = 31810.
        return Integer.hashCode(this.loopIntervalMs) + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingScriptSettingsSave(intervalMs=");
        sb.append(this.intervalMs);
        sb.append(", minMs=");
        sb.append(this.minMs);
        sb.append(", maxMs=");
        sb.append(this.maxMs);
        sb.append(", loopIntervalMs=");
        sb.append(this.loopIntervalMs);
        sb.append(')');
        return sb.toString();
    }
}
