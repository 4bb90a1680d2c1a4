package app.metadata;

import A2.l_2;

import m3.o_2;
import u3.f;
import t3.P_2;

public abstract class AbstractMemberScope implements A2.f {
    @Override
    public l_2 a_6() {
        return a();
    }

    public abstract o_2 getFunctionScope(f key);

    public abstract o_2 getPropertyScope(P_2 source, f key);
}
