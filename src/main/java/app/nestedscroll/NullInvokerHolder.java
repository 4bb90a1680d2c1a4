package app.nestedscroll;

import K.h_2;

public abstract class NullInvokerHolder {
    public static final h_2 nullInvoker;

    static {
        NullInvoker nullInvoker2 = NullInvoker.INSTANCE;
        nullInvoker = new h_2(nullInvoker2);
    }
}
