/*
 * Serves two composables from one class, with kind fixed by which constructor ran. The String
 * overload sets kind 0 and later calls MarketCoverImage; the Function0 overload sets kind 1 and
 * later calls OcrJumpOpChipUpdated. Both paths forward the same url, enabled flag, modifier and
 * default mask, and both rebuild the changed mask from the captured bits with bit 0 set. The two
 * differ only in what the extra field holds.
 */
package app.editor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brinonia.clickpro.ui.components.MarketCoverImageKt;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MarketCoverImageContent implements Function2 {
    public final int kind;
    public final String url;
    /**
     * A String for kind 0 and a Function0 for kind 1; kind is final and set only by the matching
     * constructor, so the cast in invoke always fits.
     */
    public final Object extra;
    public final boolean enabled;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;

    public MarketCoverImageContent(String url, String extra, boolean enabled, Modifier modifier, int changedBits, int defaultBits) {
        this.kind = 0;
        this.url = url;
        this.extra = extra;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public MarketCoverImageContent(String url, boolean enabled, Function0 onClick, Modifier modifier, int changedBits, int defaultBits) {
        this.kind = 1;
        this.url = url;
        this.enabled = enabled;
        this.extra = onClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.extra;
        if (this.kind == 0) {
            Composer composer = (Composer) rawComposer;
            ((Integer) rawChanged).intValue();
            // The extra string goes second, right after url, in the cover image call.
            MarketCoverImageKt.MarketCoverImage(this.url, (String) obj3, this.enabled, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
            return unit;
        }
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        Function0 onClick = (Function0) obj3;
        // This branch adds the force bit through updateChangedFlags, like the kind 0 branch.
        AddActionScreenKt.OcrJumpOpChipUpdated(this.url, this.enabled, onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
        return unit;
    }
}
