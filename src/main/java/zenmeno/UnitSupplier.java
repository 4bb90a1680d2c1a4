package zenmeno;

import V1.t_2;

/**
 * Three shared instances whose invoke always returns V1.t_2.a; kind only tells them apart.
 */
public final class UnitSupplier extends l2.j_2 implements k2.a_2 {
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
                return t_2.a;
            case 1:
                return t_2.a;
            default:
                return t_2.a;
        }
    }
}
