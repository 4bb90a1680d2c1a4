/*
 * Adds one blank entry to a list and hands the enlarged list to a callback, choosing the entry
 * type by mode: an empty string for mode 0, and a new OcrJumpRule for any other mode.
 */
package app.editor;

import kotlin.Unit;

import com.brinonia.clickpro.common.OcrJumpRule;

import java.util.ArrayList;
import java.util.List;

public final class FilterListAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 onResult;
    public final List items;

    public FilterListAction(kotlin.jvm.functions.Function1 onResult, List items, int mode) {
        this.mode = mode;
        this.onResult = onResult;
        this.items = items;
    }

    // Appends a blank entry (an empty line or an empty rule) and reports the new list.
    @Override
    public final Object invoke() {
        if (mode == 0) {
            // Kotlin's plus builds a new list, so items keeps its old contents; for example, ["a"]
            // is reported as ["a", ""].
            List resultList = kotlin.collections.CollectionsKt.plus((java.util.Collection) items, "");
            onResult.invoke(resultList);
            return Unit.INSTANCE;
        }
        // The rule gets "contains" as its middle argument, and its two outer strings start empty.
        OcrJumpRule newRule = new OcrJumpRule("", "contains", "");
        List resultList = kotlin.collections.CollectionsKt.plus((java.util.Collection) items, newRule);
        onResult.invoke(resultList);
        return Unit.INSTANCE;
    }
}
