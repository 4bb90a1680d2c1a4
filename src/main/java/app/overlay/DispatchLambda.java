package app.overlay;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The key callback a lazy list gets for an index: it hands the item at that index to the caller's
 * key selector. Kind 4 comes from itemsIndexed, whose selector also takes the index; other kinds
 * come from items, whose selector takes the item alone.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object selector;
    public final List items;

    public DispatchLambda(int kind, Object selector, List items) {
        super(1);
        this.kind = kind;
        this.selector = selector;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        int i = ((Number) index).intValue();
        switch (this.kind) {
            case 4:
                return ((Function2) this.selector).invoke(i, this.items.get(i));
            default:
                return ((Function1) this.selector).invoke(this.items.get(i));
        }
    }
}
