/*
 * Function0 hook whose invoke calls d() on its receiver, a w_2 dispatcher, and returns Unit.
 */
package androidx.activity;

import V1.Unit;
import k2.Function0;

public final class v_2 extends l2.g_2 implements Function0 {
    public final int i;

    public v_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.i = kind;
    }

    @Override
    public final Object invoke() {
        // The kind value selects a branch, but both branches make the same call.
        switch (i) {
            case 0:
                ((w_2) b).d();
                return Unit.INSTANCE;
            default:
                ((w_2) b).d();
                return Unit.INSTANCE;
        }
    }
}
