package app.core;

import app.model.IntTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class IntArrayReader {
    // Reads a count followed by that many ints.
    public static IntTable readIntArray(InputStream inputStream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // Values are big-endian 32-bit ints as DataInputStream reads them; a count of zero or less
        // gives an empty table.
        int numElements = dataInputStream.readInt();
        q2.c_2 range = new q2.e_2(1, numElements, 1);
        ArrayList list = new ArrayList(W1.u_2.d(range));
        q2.d_2 it = range.iterator();
        // One int is read per step over 1..numElements; a stream that ends early throws
        // EOFException.
        while (it.c) {
            it.b();
            list.add(Integer.valueOf(dataInputStream.readInt()));
        }
        int[] values = W1.t_2.j0(list);
        return new IntTable(Arrays.copyOf(values, values.length));
    }
}
