package K2;

import J2.d0_2;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Mutable property reference to the {@code flags} property. */
public final class g_2 extends
        MutablePropertyReference1Impl {

    public static final int h;

    static {
        h = 0;
        new g_2(d0_2.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    /**
     * Returns field a boxed; a receiver that is not a d0_2 throws ClassCastException.
     */
    @Override
    public final Object get(Object receiver) {
        return ((d0_2) receiver).a;
    }

    /**
     * Value must be a Number; intValue truncates, so 2.7 stores 2, and null throws.
     */
    @Override
    public final void set(Object receiver, Object value) {
        ((d0_2) receiver).a = ((Number) value).intValue();
    }

    public g_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
