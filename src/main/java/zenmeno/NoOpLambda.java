package zenmeno;

import N.y_2;

import V1.t_2;

import android.view.View;

import androidx.compose.ui.layout.Q_2;

import k2.k_2;
import l2.i_2;

/**
 * Shared instances whose invoke only passes the argument to i_2.f and returns V1.t_2.a; kind picks
 * the expected argument type.
 */
public final class NoOpLambda extends l2.j_2 implements k_2 {
    public static final NoOpLambda layoutInstance = new NoOpLambda(1, 0);
    public static final NoOpLambda semanticsInstance = new NoOpLambda(1, 1);
    public static final NoOpLambda viewInstance = new NoOpLambda(1, 2);
    public final int kind;

    public NoOpLambda(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        t_2 unit = t_2.a;
        switch (i) {
            case 0:
                i_2.f((Q_2) obj, "$this$layout");
                return unit;
            case 1:
                i_2.f((y_2) obj, "$this$semantics");
                return unit;
            default:
                // An argument of the wrong type fails the cast with ClassCastException.
                i_2.f((View) obj, "$this$null");
                return unit;
        }
    }
}
