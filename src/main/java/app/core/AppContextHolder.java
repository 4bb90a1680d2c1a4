/*
 * Holds one process-wide Context in a mutable public static field with no initial value.
 */
package app.core;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;
}
