/*
 * Composable lambda that draws one OcrEngineResultRow from the text, long value, last-row flag and
 * modifier it captured, so Compose can call it again whenever the row must be drawn anew.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class OverlayParamsComposable implements Function2 {
    public final String text;
    public final long value;
    public final boolean lastRow;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * defaults goes to OcrEngineResultRow untouched on each invoke, so the same parameters count
     * as defaulted every time the row is drawn.
     */
    public OverlayParamsComposable(String text, long value, boolean lastRow, Modifier modifier, int changed, int defaults) {
        this.text = text;
        this.value = value;
        this.lastRow = lastRow;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are worked out again on each invoke instead of being stored, so the field
        // keeps the raw captured value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaults = this.defaults;
        // obj2 is ignored. changed is forwarded with the force bit set and its flags updated;
        // defaults is forwarded as captured.
        FloatOverlayServiceKt.OcrEngineResultRow(text, value, this.lastRow, modifier, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
