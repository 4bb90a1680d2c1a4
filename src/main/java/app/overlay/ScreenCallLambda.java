/*
 * Replays one of three composable calls, each taking an int, a boolean, one payload object, the
 * Composer and a flags int. The variant, set by the constructor used or passed in, decides the
 * target and how payload is cast.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScreenCallLambda implements kotlin.jvm.functions.Function2 {
    public final Object payload;
    public final boolean enabled;
    public final int value;
    /**
     * value and flags change place by variant: variant 0 passes both after the Composer, the
     * others pass value first and flags last.
     */
    public final int flags;
    public final int variant;

    /**
     * This constructor always builds variant 0, with a androidx.compose.ui.Modifier payload.
     */
    public ScreenCallLambda(boolean enabled, androidx.compose.ui.Modifier modifier, int index, int changed) {
        this.variant = 0;
        this.enabled = enabled;
        this.payload = modifier;
        this.value = index;
        this.flags = changed;
    }

    /**
     * Variant 1 needs a kotlin.jvm.functions.Function1 payload and any other variant needs a kotlin.jvm.functions.Function0. A mismatch only fails
     * when invoke casts it.
     */
    public ScreenCallLambda(int value, int flags, int variant, kotlin.Function callback, boolean enabled) {
        this.variant = variant;
        this.value = value;
        this.flags = flags;
        this.payload = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Composer is cast before the switch, so a wrong first argument fails for every
        // variant; the Integer is unboxed only as a type check.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                FloatOverlayServiceKt.positionDeleteZone(this.enabled, (androidx.compose.ui.Modifier) this.payload, composer, this.value, this.flags);
                return kotlin.Unit.INSTANCE;
            case 1:
                IndexScreenKt.showBottomNavBar(this.value, this.enabled, (kotlin.jvm.functions.Function1) this.payload, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            // Every variant other than 0 and 1 lands here and needs a Function0 payload.
            default:
                ScriptSettingsDialogKt.rerunScheduleWeekdayChip(this.value, this.enabled, (kotlin.jvm.functions.Function0) this.payload, composer, this.flags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
