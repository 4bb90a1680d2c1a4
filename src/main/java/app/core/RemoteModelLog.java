/*
 * Holds one shared GmsLogger tagged "RemoteModelUtils" for static use.
 */
package app.core;

public abstract class RemoteModelLog {
    public static final com.google.android.gms.common.internal.GmsLogger logger = new com.google.android.gms.common.internal.GmsLogger("RemoteModelUtils");
}
