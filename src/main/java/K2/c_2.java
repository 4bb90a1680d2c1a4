/*
 * Exposes the int flags of a KmFunction as a mutable Kotlin property reference, so generic code
 * can read and write them through get and set.
 */
package K2;

import kotlin.metadata.KmFunction;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Mutable property reference to the {@code flags} property. */
public final class c_2 extends
        MutablePropertyReference1Impl {

    public static final int h;

    static {
        h = 0;
        new c_2(KmFunction.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);
    }

    @Override
    public final Object get(Object receiver) {
        // The interface returns Object, so the int result comes back as a boxed Integer.
        return ((KmFunction) receiver).getFlags$org_jetbrains_kotlin_kotlin_metadata();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((KmFunction) receiver).setFlags$org_jetbrains_kotlin_kotlin_metadata(((Number) value).intValue());
    }

    public c_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
