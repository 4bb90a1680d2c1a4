package app.editor;

import V1.t_2;

import com.brinonia.clickpro.common.OcrJumpRule;

import java.util.ArrayList;
import java.util.List;

public final class FilterListAction implements k2.a_2 {
    public final int mode;
    public final k2.k_2 onResult;
    public final List items;

    public FilterListAction(k2.k_2 onResult, List items, int mode) {
        this.mode = mode;
        this.onResult = onResult;
        this.items = items;
    }

    // Appends a blank entry (an empty line or an empty rule) and reports the new list.
    @Override
    public final Object invoke() {
        // Only mode 0 appends a blank string. Every other mode, not just 1, appends a rule.
        if (mode == 0) {
            ArrayList resultList = W1.t_2.Y(items, "");
            onResult.invoke(resultList);
            return t_2.a;
        }
        // A new rule starts with empty text on both sides and the "contains" operator.
        OcrJumpRule newRule = new OcrJumpRule("", "contains", "");
        ArrayList resultList = W1.t_2.Y(items, newRule);
        onResult.invoke(resultList);
        return t_2.a;
    }
}
