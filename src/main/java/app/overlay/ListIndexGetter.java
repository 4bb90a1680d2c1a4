/*
 * Maps an index to a list lookup and returns null. The kind chosen at construction selects a
 * branch.
 */
package app.overlay;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListIndexGetter extends Lambda implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ List items;

    /**
     * The list is held by reference, so later changes to it are seen by each invoke.
     */
    public /* synthetic */ ListIndexGetter(List list, int kind) {
        super(1);
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object index) {
        int kind = this.kind;
        // Any Number is accepted and narrowed with intValue; for example, a Long of 3 reads
        // element 3.
        int intValue = ((Number) index).intValue();
        // Every kind reads the element at the index and returns null. An index outside 0..size-1
        // throws IndexOutOfBoundsException from List.get.
        switch (kind) {
            case 0:
                this.items.get(intValue);
                return null;
            case 1:
                this.items.get(intValue);
                return null;
            case 2:
                this.items.get(intValue);
                return null;
            case 3:
                this.items.get(intValue);
                return null;
            case 4:
                this.items.get(intValue);
                return null;
            case 5:
                this.items.get(intValue);
                return null;
            case 6:
                this.items.get(intValue);
                return null;
            case 7:
                this.items.get(intValue);
                return null;
            case 8:
                this.items.get(intValue);
                return null;
            default:
                this.items.get(intValue);
                return null;
        }
    }
}
