package app.metadata;

import X2.a0_2;
import X2.U_2;
import X2.T_2;

import java.util.ArrayList;
import java.util.List;

import l2.i_2;

public final class TypeTable {

    public final List types;

    public TypeTable(a0_2 typeTable) {
        List list;
        i_2.f(typeTable, "typeTable");
        List typeList = typeTable.c;
        // This runs only when bit 0 of b is set. Otherwise the list is used unchanged. With d = 2
        // and four types, entries 2 and 3 are rebuilt.
        if ((typeTable.b & 1) == 1) {
            int startIndex = typeTable.d;
            i_2.e(typeList, "getTypeList(...)");
            ArrayList arrayList = new ArrayList(W1.u_2.d(typeList));
            int i = 0;
            for (Object obj : typeList) {
                int next = i + 1;
                // This is reached only if the index counter overflows.
                if (i < 0) {
                    W1.u_2.n();
                    throw null;
                }
                U_2 type = (U_2) obj;
                // Entries from the table's index onward are rebuilt with the flag set
                if (i >= startIndex) {
                    T_2 builder = U_2.r(type);
                    builder.d |= 2;
                    builder.f = true;
                    type = builder.g();
                    if (!type.b()) {
                        throw new F0.c_2(6);
                    }
                }
                arrayList.add(type);
                i = next;
            }
            list = arrayList;
        } else {
            list = typeList;
        }
        i_2.e(list, "run(...)");
        this.types = list;
    }

    public U_2 getType(int i) {
        return (U_2) this.types.get(i);
    }

    /**
     * The list is stored as given, with no entries rebuilt.
     */
    public TypeTable(List types) {
        this.types = types;
    }
}
