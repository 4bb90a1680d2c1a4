package zenmeno;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

import android.view.View;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared instances whose invoke only passes the argument to checkNotNullParameter and returns
 * Unit.INSTANCE; kind picks the expected argument type.
 */
public final class NoOpLambda extends Lambda implements Function1 {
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
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((Placeable.PlacementScope) obj, "$this$layout");
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                return unit;
            default:
                // An argument of the wrong type fails the cast with ClassCastException.
                Intrinsics.checkNotNullParameter((View) obj, "$this$null");
                return unit;
        }
    }
}
