/*
 * Binds one ScriptMarketVo to a one-argument selection callback, so a no-argument invoke passes
 * that stored script to the callback.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.data.api.model.ScriptMarketVo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScriptMarketSelect implements Function0 {
    public final Function1 onSelect;
    public final ScriptMarketVo script;
    public final int kind;

    public ScriptMarketSelect(Function1 onSelect, ScriptMarketVo scriptVo, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.script = scriptVo;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function1 callback = this.onSelect;
        ScriptMarketVo scriptVo = this.script;
        // Both branches pass the same script, so kind does not affect the result; the callback's
        // return value is dropped and Unit returned.
        switch (this.kind) {
            case 0:
                callback.invoke(scriptVo);
                return unit;
            default:
                callback.invoke(scriptVo);
                return unit;
        }
    }
}
