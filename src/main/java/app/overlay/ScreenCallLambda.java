package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

/**
 * A two-argument composable wrapper. The declared type of payload depends on variant.
 */
public final class ScreenCallLambda implements k2.n_2 {
    public final Object payload;
    public final boolean enabled;
    public final int value;
    public final int flags;
    public final int variant;

    /**
     * This constructor always builds variant 0, with a u.q_2 payload.
     */
    public ScreenCallLambda(boolean enabled, u.q_2 modifier, int index, int changed) {
        this.variant = 0;
        this.enabled = enabled;
        this.payload = modifier;
        this.value = index;
        this.flags = changed;
    }

    /**
     * Variant 1 needs a k2.k_2 payload and any other variant needs a k2.a_2. A mismatch only fails
     * when invoke casts it.
     */
    public ScreenCallLambda(int value, int flags, int variant, V1.b_2 callback, boolean enabled) {
        this.variant = variant;
        this.value = value;
        this.flags = flags;
        this.payload = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                // Variant 0 passes enabled first and the other variants pass value first.
                FloatOverlayServiceKt.positionDeleteZone(this.enabled, (u.q_2) this.payload, composer, this.value, this.flags);
                return V1.t_2.a;
            case 1:
                IndexScreenKt.showBottomNavBar(this.value, this.enabled, (k2.k_2) this.payload, composer, this.flags);
                return V1.t_2.a;
            default:
                ScriptSettingsDialogKt.rerunScheduleWeekdayChip(this.value, this.enabled, (k2.a_2) this.payload, composer, this.flags);
                return V1.t_2.a;
        }
    }
}
