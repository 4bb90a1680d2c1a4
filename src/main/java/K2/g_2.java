/*
 * Exposes the int flags of a KmValueParameter as a mutable Kotlin property reference, letting code
 * that holds the reference read and write them without naming the type.
 */
package K2;

import kotlin.metadata.KmValueParameter;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Mutable property reference to the {@code flags} property. */
public final class g_2 extends
        MutablePropertyReference1Impl {

    public static final int h;

    static {
        h = 0;
        new g_2(KmValueParameter.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);
    }

    @Override
    public final Object get(Object receiver) {
        // The int result is autoboxed to an Integer for the Object return type.
        return ((KmValueParameter) receiver).getFlags$org_jetbrains_kotlin_kotlin_metadata();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((KmValueParameter) receiver).setFlags$org_jetbrains_kotlin_kotlin_metadata(((Number) value).intValue());
    }

    public g_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
