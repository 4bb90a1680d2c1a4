/*
 * Holds an x and y position, a label and a long color, and replays PositionLabel with them when
 * the composer invokes it. The saved flag word is forwarded with its lowest bit set and passed
 * through updateChangedFlags. It keeps only one flag word, since PositionLabel takes no second.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FloatOverlayPositionLambda implements Function2 {
    public final long $color;
    public final String $label;
    public final int $$changed;
    public final float $x;
    public final float $y;

    public FloatOverlayPositionLambda(float x, float y, String str, long color, int changed) {
        this.$x = x;
        this.$y = y;
        this.$label = str;
        this.$color = color;
        this.$$changed = changed;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        long color = this.$color;
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FloatOverlayServiceKt.PositionLabel(this.$x, this.$y, this.$label, color, composer, changed);
        return Unit.INSTANCE;
    }
}
