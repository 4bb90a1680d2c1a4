package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.m_2;

import l2.Intrinsics;
import k2.Function1;
import V1.Unit;
import y.c_2;
import n2.a_2;
import F3.s;

/**
 * Writes an int derived from the argument into target; kind picks the conversion. Kinds 3 to 7, 11
 * and any other value unbox an Integer, so a null argument throws.
 */
public final class CoordinateSetter implements Function1 {
    public final MutableIntState target;
    public final int kind;

    public CoordinateSetter(MutableIntState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int value;
        switch (this.kind) {
            case 0: {
                m_2 it = (m_2) obj;
                Intrinsics.f(it, "it");
                // Keeps the low 32 bits of the packed long from D(); e.g. 0x0000006400000032 gives
                // 0x32, which is 50.
                value = (int) (it.D() & 4294967295L);
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 1: {
                m_2 coords = (m_2) obj;
                Intrinsics.f(coords, "coords");
                m_2 parent = coords.j();
                // Without a parent, c_2.b is used as the position.
                long posInRoot = parent != null ? parent.n(coords, c_2.b) : c_2.b;
                value = a_2.c(c_2.e(posInRoot));
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 2: {
                m_2 coords = (m_2) obj;
                Intrinsics.f(coords, "coords");
                m_2 parent = coords.j();
                long posInRoot = parent != null ? parent.n(coords, c_2.b) : c_2.b;
                // Same as kind 1 plus the low 32 bits of D(), added before a_2.c is applied.
                value = a_2.c(c_2.e(posInRoot) + ((int) (coords.D() & 4294967295L)));
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 3:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 4:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 5:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 6:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 7:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 8: {
                String text = (String) obj;
                Intrinsics.f(text, "it");
                Integer intOrNull = s.m(text);
                // Text that s.m cannot turn into an Integer stores 0.
                value = intOrNull != null ? intOrNull.intValue() : 0;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 9: {
                String text = (String) obj;
                Intrinsics.f(text, "it");
                Integer intOrNull = s.m(text);
                value = intOrNull != null ? intOrNull.intValue() : 0;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            }
            case 10:
                // The float is truncated toward zero: 2.9f gives 2, -2.9f gives -2.
                value = (int) ((Float) obj).floatValue();
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            case 11:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
            default:
                value = (Integer) obj;
                this.target.setIntValue(value);
                return Unit.INSTANCE;
        }
    }
}
