package app.nestedscroll;

import k2.a_2;
import l2.j_2;

// Factory that always yields null.
public final class NullInvoker extends j_2 implements a_2 {
    public static final NullInvoker INSTANCE = new NullInvoker(0);

    public NullInvoker(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
