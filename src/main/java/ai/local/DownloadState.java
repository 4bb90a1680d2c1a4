/*
 * Immutable snapshot of a download: whether one is running, its progress as a float, and the last
 * error message. It has value equality, so a state flow holding it can tell a changed snapshot
 * from an identical one.
 */
package ai.local;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadState {
    public final boolean isDownloading;
    public final float progress;
    public final String lastError;

    public DownloadState(boolean isDownloading, float progress, String lastError) {
        this.isDownloading = isDownloading;
        this.progress = progress;
        this.lastError = lastError;
    }

    // Mask bit 1 keeps isDownloading and bit 4 keeps lastError; unset bits reset them to false and null.
    public static DownloadState copy(DownloadState state, float progress, int mask) {
        boolean isDownloading = (mask & 1) != 0 ? state.isDownloading : false;
        String lastError = (mask & 4) != 0 ? state.lastError : null;
        return new DownloadState(isDownloading, progress, lastError);
    }

    public final float getProgress() {
        return this.progress;
    }

    public final boolean isDownloading() {
        return this.isDownloading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadState)) {
            return false;
        }
        DownloadState other = (DownloadState) obj;
        if (this.isDownloading != other.isDownloading) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to itself and 0.0f differ from -0.0f, which
        // matches Float.hashCode, so equal states hash alike.
        if (Float.compare(this.progress, other.progress) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.lastError, other.lastError);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (isDownloading·31 + progress)·31 + lastError, with a null error
        // contributing 0.
        int hash = (Boolean.hashCode(this.isDownloading) * 31 + Float.hashCode(this.progress)) * 31;
        String str = this.lastError;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The text begins with "State(" rather than with the class name.
        StringBuilder sb = new StringBuilder("State(isDownloading=");
        sb.append(this.isDownloading);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", lastError=");
        return sb.append(this.lastError).append(')').toString();
    }
}
