package app.async;

import java.io.Serializable;

/**
 * Calls come from openFontStream directly and from postResult through the executor.
 */
public interface FontResultCallback {
    void onCompressed();

    void onResult(int code, Serializable serializable);
}
