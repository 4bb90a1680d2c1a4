package app.script;

import M1.h_2;

import P.d_2;

import V1.i_2;

import java.util.Comparator;
import java.util.Locale;

import app.core.C5;

// One comparator class serving several orderings, chosen by kind.
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Locale locale = Locale.ROOT;
                String strToLowerCase = ((String) ((i_2) obj).a).toLowerCase(locale);
                String strToLowerCase2 = ((String) ((i_2) obj2).a).toLowerCase(locale);
                return C5.b(strToLowerCase, strToLowerCase2);
            case 1:
                h_2 screenElement = (h_2) obj;
                Integer numValueOf = Integer.valueOf((screenElement.c * 10000) + screenElement.b);
                h_2 screenElement2 = (h_2) obj2;
                return C5.b(numValueOf, Integer.valueOf((screenElement2.c * 10000) + screenElement2.b));
            case 2:
                // Descending by the second value.
                return C5.b((Integer) ((i_2) obj2).b, (Integer) ((i_2) obj).b);
            case 3:
                return C5.b(((d_2) obj).b, ((d_2) obj2).b);
            default:
                return C5.b((String) ((i_2) obj).a, (String) ((i_2) obj2).a);
        }
    }

}
