/*
 * Exposes the int flags of a KmProperty as a mutable Kotlin property reference, so callers can
 * read and write them through get and set.
 */
package K2;

import kotlin.metadata.KmProperty;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Mutable property reference to the {@code flags} property. */
public final class e_2 extends
        MutablePropertyReference1Impl {

    /**
     * Shared instance; its signature string names the JVM getter, which returns int.
     */
    public static final e_2 h = new e_2(KmProperty.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object receiver) {
        return ((KmProperty) receiver).getFlags$org_jetbrains_kotlin_kotlin_metadata();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((KmProperty) receiver).setFlags$org_jetbrains_kotlin_kotlin_metadata(((Number) value).intValue());
    }

    public e_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
