/*
 * A single Comparator whose kind, fixed at construction, selects one of five orderings over Pair,
 * ScreenElement or AnnotatedString.Range elements. Callers must pass elements that fit the kind,
 * or the casts throw ClassCastException.
 */
package app.script;

import androidx.compose.ui.text.AnnotatedString;

import app.agent.ScreenElement;

import kotlin.Pair;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

// One comparator class serving several orderings, chosen by kind.
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            // Case-insensitive by the first string of each pair. Lowercasing with Locale.ROOT
            // keeps the order independent of the device language.
            case 0:
                Locale locale = Locale.ROOT;
                String firstLower = ((String) ((Pair) obj).getFirst()).toLowerCase(locale);
                String secondLower = ((String) ((Pair) obj2).getFirst()).toLowerCase(locale);
                return ComparisonsKt.compareValues(firstLower, secondLower);
            case 1:
                ScreenElement screenElement = (ScreenElement) obj;
                // Row-major key: centerY counts 10000 times centerX. For example, (x 30, y 2)
                // gives 20030, which sorts before any element on row 3 with non-negative x. The
                // order only holds while centerX stays below 10000.
                Integer firstPositionKey = Integer.valueOf((screenElement.centerY * 10000) + screenElement.centerX);
                ScreenElement screenElement2 = (ScreenElement) obj2;
                return ComparisonsKt.compareValues(firstPositionKey, Integer.valueOf((screenElement2.centerY * 10000) + screenElement2.centerX));
            case 2:
                // Descending by the second value.
                return ComparisonsKt.compareValues((Integer) ((Pair) obj2).getSecond(), (Integer) ((Pair) obj).getSecond());
            case 3:
                // Ascending by the start offset of each range.
                return ComparisonsKt.compareValues(((AnnotatedString.Range) obj).getStart(), ((AnnotatedString.Range) obj2).getStart());
            default:
                // Any other kind sorts by the first string, case-sensitive. Kotlin compareValues
                // puts null before any non-null value.
                return ComparisonsKt.compareValues((String) ((Pair) obj).getFirst(), (String) ((Pair) obj2).getFirst());
        }
    }

}
