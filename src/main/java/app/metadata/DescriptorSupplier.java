/*
 * Lazy value producer whose invoke result depends on the kind fixed at construction, always
 * reading from the same descriptor view. Kinds 0 and 1 first call I0 on the view's module, then
 * pass the module's lazily held value and the view's name to two different builders. Every other
 * kind either returns a fixed value or assembles a labelled list of scopes.
 */
package app.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o1.G3_2;

public final class DescriptorSupplier implements k2.a_2 {
    public final int kind;
    public final B_2 descriptor;

    public DescriptorSupplier(B_2 descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                B_2 view = this.descriptor;
                G_2 module = view.c;
                // I0 runs before module.k is read, and kind 1 keeps the same order.
                module.I0();
                return A2.x_2.i((o_2) module.k.getValue(), view.d);
            }
            case 1: {
                B_2 view = this.descriptor;
                G_2 module = view.c;
                module.I0();
                return A2.x_2.h((o_2) module.k.getValue(), view.d);
            }
            default: {
                B_2 view = this.descriptor;
                s3.i_2 isEmpty = view.f;
                r2.t_2[] properties = B_2.h;
                // When the flag read through properties[1] is true, the fixed value m3.n_2.b is
                // returned and the entry list is never read.
                if (((Boolean) G3_2.a(isEmpty, properties[1])).booleanValue()) {
                    return m3.n_2.b;
                }
                // Chains the scope of every entry together with one more scope for this package
                Iterable iterable = (List) G3_2.a(view.e, properties[0]);
                ArrayList scopes = new ArrayList(W1.u_2.d(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    scopes.add(((A2.H_2) it.next()).v0());
                }
                G_2 module = view.c;
                c3.c_2 fqName = view.d;
                // The scope built from the module and name is appended after all entry scopes, so
                // it comes last in the list; the label names both the package and the module.
                ArrayList allScopes = W1.t_2.Y(scopes, new T_2(module, fqName));
                return o1.i_2.a("package view scope for " + fqName + " in " + module.getName(), allScopes);
            }
        }
    }
}
