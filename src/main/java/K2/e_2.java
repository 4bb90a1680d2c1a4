package K2;

import J2.Y_2;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Mutable property reference to the {@code flags} property. */
public final class e_2 extends
        MutablePropertyReference1Impl {

    /**
     * "()I" is the JVM descriptor of a no-argument getter returning int, matching field a.
     */
    public static final e_2 h = new e_2(Y_2.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object receiver) {
        return ((Y_2) receiver).a;
    }

    /**
     * Any Number is accepted and truncated by intValue, so 3.9 stores 3.
     */
    @Override
    public final void set(Object receiver, Object value) {
        ((Y_2) receiver).a = ((Number) value).intValue();
    }

    public e_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
