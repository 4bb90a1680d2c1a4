/*
 * Compares two values in one of two ways chosen by mode. Mode 0 orders strings ascending by
 * OcrHelper.digitScore, and any other mode orders Map entries by value, largest first.
 */
package app.autoclick;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class KeyedComparator implements Comparator {
    public final int mode;

    public KeyedComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                OcrHelper ocrHelper = OcrHelper.INSTANCE;
                return ComparisonsKt.compareValues(OcrHelper.digitScore(str), OcrHelper.digitScore((String) obj2));
            default:
                // The arguments are swapped, which gives descending order: for values 5 and 3, the
                // entry with 5 comes first. compareValues treats a null value as smallest, so
                // null-valued entries sort last.
                return ComparisonsKt.compareValues((Comparable) ((Map.Entry) obj2).getValue(), (Comparable) ((Map.Entry) obj).getValue());
        }
    }
}
