/*
 * Wraps a primary comparison with a tie-breaker chosen by mode. Mode 0 breaks delegate ties on
 * strings by shorter length, mode 1 breaks ties on Map entries by longer key, and mode 2 breaks
 * Location ties by earlier time. Any other mode compares SortItems by the string form of a
 * selector's result.
 */
package app.autoclick;

import android.location.Location;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import app.location.LocationComparator;
import app.model.SortItem;
import kotlin.jvm.functions.Function1;

public final class TieBreakComparator implements Comparator {
    public final int mode;
    public final Object delegate;

    public TieBreakComparator(Object obj, int i) {
        this.mode = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                int iCompare = ((KeyedComparator) this.delegate).compare(obj, obj2);
                // For example, when the delegate returns 0, "ab" sorts before "abcd" because the
                // lengths 2 and 4 are compared ascending.
                return iCompare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((String) obj).length()), Integer.valueOf(((String) obj2).length())) : iCompare;
            case 1:
                int iCompare2 = ((KeyedComparator) this.delegate).compare(obj, obj2);
                // The key lengths are compared with the arguments swapped, so among entries the
                // delegate ranks equal, the one with the longer key comes first.
                return iCompare2 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((String) ((Map.Entry) obj2).getKey()).length()), Integer.valueOf(((String) ((Map.Entry) obj).getKey()).length())) : iCompare2;
            case 2:
                int iCompare3 = ((LocationComparator) this.delegate).compare(obj, obj2);
                // A tie goes to the Location with the smaller getTime, which is the earlier fix.
                return iCompare3 == 0 ? ComparisonsKt.compareValues(Long.valueOf(((Location) obj).getTime()), Long.valueOf(((Location) obj2).getTime())) : iCompare3;
            default:
                SortItem sortItem = (SortItem) obj;
                Function1 selector = (Function1) this.delegate;
                // This mode has no tie-breaker: the selector results are compared as strings, so
                // the numbers 10 and 9 order "10" before "9".
                String key = selector.invoke(sortItem).toString();
                SortItem sortItem2 = (SortItem) obj2;
                return ComparisonsKt.compareValues(key, selector.invoke(sortItem2).toString());
        }
    }
}
