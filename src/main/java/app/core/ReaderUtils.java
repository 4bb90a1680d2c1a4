/*
 * Reads a BufferedReader to its end and returns everything read as one String.
 */
package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;

public abstract class ReaderUtils {
    public static final String readAll(BufferedReader bufferedReader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        // Reads chunks of up to 8192 chars until read returns a negative count; a zero count only
        // loops again, and the reader is not closed here.
        for (int bytesRead = bufferedReader.read(buffer); bytesRead >= 0; bytesRead = bufferedReader.read(buffer)) {
            writer.write(buffer, 0, bytesRead);
        }
        String string = writer.toString();
        return string;
    }
}
