package app.coroutines;

import com.brinonia.clickpro.common.ScriptAction;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Key selector of an itemsIndexed list, called with the index and the item. Kind 27 keys the
 * script editor's rows by action id.
 */
public final class SelectorLambda extends Lambda implements Function2 {
    public final int kind;

    public SelectorLambda(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index, Object item) {
        ((Number) index).intValue();
        return ((ScriptAction) item).getId();
    }
}
