/*
 * Parses a count-prefixed list of big-endian ints from a stream into a BuiltInsBinaryVersion.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class IntArrayReader {
    // Reads a count followed by that many ints.
    public static BuiltInsBinaryVersion readIntArray(InputStream inputStream) throws IOException {
        // The wrapper is not closed, so the caller keeps ownership of the stream.
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // A count of zero or less gives an empty range, so no further ints are read. Example: the
        // ints 2, 1, 4 yield [1, 4].
        int numElements = dataInputStream.readInt();
        IntProgression range = new IntRange(1, numElements);
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            it.nextInt();
            // If the stream ends early, readInt throws EOFException.
            list.add(Integer.valueOf(dataInputStream.readInt()));
        }
        int[] values = CollectionsKt.toIntArray(list);
        return new BuiltInsBinaryVersion(Arrays.copyOf(values, values.length));
    }
}
