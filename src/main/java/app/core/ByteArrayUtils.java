/*
 * Byte-array bounds helpers: one compares two regions byte by byte, the other rejects an offset
 * and count that do not fit inside a total size.
 */
package app.core;

public abstract class ByteArrayUtils {
    public static final boolean regionMatches(int offsetA, int offsetB, int length, byte[] a, byte[] b) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        for (int i = 0; i < length; i++) {
            if (a[i + offsetA] != b[i + offsetB]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long total, long offset, long count) {
        // An OR of two values is negative when either one is, and checking total - offset against
        // count avoids overflowing offset + count; for total 10, offset 4, count 7 this throws
        // because 6 < 7.
        if ((offset | count) < 0 || offset > total || total - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + total + " offset=" + offset + " byteCount=" + count);
        }
    }
}
