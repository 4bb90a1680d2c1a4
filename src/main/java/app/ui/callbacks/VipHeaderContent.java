/*
 * Composable content callback that passes its captured long value, subtitle and flags, together
 * with the Composer, to VipScreenKt.showMonthlyTrialCountdownUnit, and then returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.brinonia.clickpro.ui.screens.VipScreenKt;

public final class VipHeaderContent implements Function2 {
    public final long titleResId;
    public final String subtitle;
    public final int flags;

    public VipHeaderContent(long titleResId, int flags, String subtitle) {
        this.titleResId = titleResId;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        String subtitle = this.subtitle;
        int flags = this.flags;
        // The changed argument from Compose is not used; the flags fixed at construction are
        // passed in its place.
        VipScreenKt.showMonthlyTrialCountdownUnit(titleResId, subtitle, composer, flags);
        return Unit.INSTANCE;
    }
}
