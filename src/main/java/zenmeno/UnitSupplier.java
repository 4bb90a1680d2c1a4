package zenmeno;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Three shared instances whose invoke always returns Unit.INSTANCE; kind only tells them apart.
 */
public final class UnitSupplier extends Lambda implements Function0 {
    public static final UnitSupplier firstInstance;
    public static final UnitSupplier secondInstance;
    public static final UnitSupplier thirdInstance;
    public final int kind;

    static {
        int i = 0;
        UnitSupplier unitSupplier = new UnitSupplier(i, i);
        firstInstance = unitSupplier;
        UnitSupplier unitSupplier2 = new UnitSupplier(i, 1);
        secondInstance = unitSupplier2;
        UnitSupplier unitSupplier3 = new UnitSupplier(i, 2);
        thirdInstance = unitSupplier3;
    }

    public UnitSupplier(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
