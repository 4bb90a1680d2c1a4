/*
 * Adapts GdtSplashActivity's four agreement-screen composables to one Function2. Kind picks the
 * screen: 0 localized, 1 surface, 2 privacy, 3 and above themed. The first argument is cast to
 * Composer and the second to Integer, and both are forwarded with the activity.
 */
package app.ads;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity;

import kotlin.jvm.functions.Function2;

public final class GdtSplashContent implements Function2 {
    public final int kind;
    public final GdtSplashActivity activity;

    public GdtSplashContent(GdtSplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return GdtSplashActivity.localizedAgreement(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return GdtSplashActivity.surfaceAgreement(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return GdtSplashActivity.privacyAgreementScreen(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return GdtSplashActivity.themedAgreement(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
