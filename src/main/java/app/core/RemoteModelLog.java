package app.core;

public abstract class RemoteModelLog {
    /**
     * Created once at class load with the tag "RemoteModelUtils".
     */
    public static final b1.e_2 logger = new b1.e_2("RemoteModelUtils");
}
