/*
 * Pairs a file with a sent width and height as a value. Equality, hashing and text form use all
 * three fields.
 */
package app.autoclick;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RegionCapture {

    public final File file;
    public final int sentWidth;
    public final int sentHeight;

    public RegionCapture(
            File file,
            int sentWidth,
            int sentHeight) {
        this.file = file;
        this.sentWidth = sentWidth;
        this.sentHeight = sentHeight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionCapture)) {
            return false;
        }
        RegionCapture regionCapture = (RegionCapture) obj;
        // Files are compared with File.equals, which compares abstract paths, not file contents.
        return Intrinsics.areEqual(this.file, regionCapture.file)
                && this.sentWidth == regionCapture.sentWidth
                && this.sentHeight == regionCapture.sentHeight;
    }

    /**
     * file is hashed without a null check, so it must be non-null for hashCode. The two sizes are
     * folded in with multiplier 31, so 100 by 50 and 50 by 100 hash differently.
     */
    public final int hashCode() {
        return (((this.file.hashCode() * 31) + Integer.hashCode(this.sentWidth)) * 31)
                + Integer.hashCode(this.sentHeight);
    }

    public final String toString() {
        return "RegionCapture(file=" + this.file + ", sentWidth=" + this.sentWidth + ", sentHeight=" + this.sentHeight + ')';
    }
}
