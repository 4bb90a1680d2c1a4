/*
 * Captures the arguments of one FloatOverlayContent call: VIP flag, enabled state, accelerator
 * flag, random click count, per-script random click flag, context and modifier. When invoked with
 * a composer it repeats that call with identical inputs. The saved change-flag words are forwarded
 * exactly as stored.
 */
package app.overlay;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class FloatOverlayContentLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final boolean $currentEnabled;
    public final boolean $hasVip;
    public final Context $this_FloatOverlayContent;
    public final Modifier $modifier;
    public final int $randomClickCount;
    public final boolean $randomClickEveryScript;
    public final boolean $ultraAcceleratorEnabled;

    /**
     * Parameter order here differs from the field order but matches the order FloatOverlayContent
     * takes the same values, apart from the composer.
     */
    public FloatOverlayContentLambda(boolean hasVip, boolean currentEnabled, boolean ultraAcceleratorEnabled, int randomClickCount, Context context, Modifier composeModifier, boolean randomClickEveryScript, int changed, int changed1) {
        this.$hasVip = hasVip;
        this.$currentEnabled = currentEnabled;
        this.$ultraAcceleratorEnabled = ultraAcceleratorEnabled;
        this.$randomClickCount = randomClickCount;
        this.$this_FloatOverlayContent = context;
        this.$modifier = composeModifier;
        this.$randomClickEveryScript = randomClickEveryScript;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Unlike the sibling holders, the saved flags are forwarded unchanged, without setting the
        // lowest bit or calling updateChangedFlags.
        int changed = this.$$changed;
        int changed1 = this.$$changed1;
        FloatOverlayServiceKt.FloatOverlayContent(this.$hasVip, this.$currentEnabled, this.$ultraAcceleratorEnabled, this.$randomClickCount, this.$this_FloatOverlayContent, this.$modifier, this.$randomClickEveryScript, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
