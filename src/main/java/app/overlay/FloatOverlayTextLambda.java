/*
 * Captures the text, click callback, modifier, two long colors and two flag words for a
 * ColoredTextButton. Each invoke re-issues that call with the supplied composer.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class FloatOverlayTextLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final long $badgeColor;
    public final long $backgroundColor;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final String $text;

    /**
     * The colors arrive badge first, then background, and reach ColoredTextButton in the same
     * order; both are long, so swapping them at a call site compiles and is not caught.
     */
    public FloatOverlayTextLambda(String str, Function0 actionCallback, Modifier composeModifier, long badgeColor, long backgroundColor, int changed, int changed1) {
        this.$text = str;
        this.$onClick = actionCallback;
        this.$modifier = composeModifier;
        this.$badgeColor = badgeColor;
        this.$backgroundColor = backgroundColor;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The incoming boxed value is only null-checked. The captured change flags are passed on
        // instead, with the force bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changed1 = this.$$changed1;
        FloatOverlayServiceKt.ColoredTextButton(this.$text, this.$onClick, this.$modifier, this.$badgeColor, this.$backgroundColor, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
