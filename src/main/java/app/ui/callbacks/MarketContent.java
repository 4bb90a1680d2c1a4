/*
 * Renders one of two list rows from two untyped captured values. Kind 0 treats them as a
 * ScriptMarketVo and a Function0 for IndexScreenKt.MarketScriptItem; other kinds treat them as two
 * Strings for PromotionScreenKt.PromotionInfoRow. The casts happen only at invoke, so a mismatch
 * between kind and the stored objects shows up then as a ClassCastException, not at construction.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.data.api.model.ScriptMarketVo;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** 市场 / 推广页内容构造器。case0 = IndexScreenKt 市场脚本项；其他 = PromotionScreenKt */
public final class MarketContent implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Passed to either row unchanged, with no bit set and no updateChangedFlags call.
     */
    public final int flags;

    /**
     * The argument order (flags, first, kind, second) differs from the field order, so call sites
     * must place kind third.
     */
    public MarketContent(int flags, Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0: {
                ScriptMarketVo item = (ScriptMarketVo) this.first;
                Function0 callback = (Function0) this.second;
                int updateChangedFlags = flags;
                IndexScreenKt.MarketScriptItem(item, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                String QQ = (String) this.first;
                String text = (String) this.second;
                int updateChangedFlags = flags;
                PromotionScreenKt.PromotionInfoRow(QQ, text, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
