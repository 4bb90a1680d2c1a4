/*
 * Composable lambda that shows the monthly trial offer dialog through
 * VipScreenKt.showMonthlyTrialOfferDialog, using the title, color and two callbacks captured at
 * construction.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.VipScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class VipComposable implements Function2 {
    public final String title;
    public final long color;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int changed;

    public VipComposable(String title, long color, Function0 onClick,Function0 onDismiss, int changed) {
        this.title = title;
        this.color = color;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        VipScreenKt.showMonthlyTrialOfferDialog(this.title, this.color, this.onClick, this.onDismiss, composer, this.changed);
        return Unit.INSTANCE;
    }
}
