/*
 * Holds two captured objects and forwards them, with the three invoke arguments, to one of seven
 * targets chosen by variant. Variants 0, 1 and 3 to 6 call a composable with both captures, the
 * receiver, the Composer and the changed int. Variant 2 takes a Throwable and instead clears a
 * field of the first capture and calls its e method. first and second are untyped, so each branch
 * casts them to what the caller must have stored.
 */
package app.overlay;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.LoginScreenKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ScreenContentLambda(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds variant 6, storing text in first and strings in second; the default branch reads them
     * in that crossed order.
     */
    public ScreenContentLambda(SubPageStrings strings, String text) {
        this.variant = 6;
        this.second = strings;
        this.first = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (variant) {
            case 0:
                n0_2 p = (n0_2) obj;
                return FloatOverlayServiceKt.imageCaptureLambda((String) this.first, (P1.c_2) this.second, p,
                        (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                n0_2 p2 = (n0_2) obj;
                return FloatOverlayServiceKt.imageViewOverlayContent((Bitmap) this.first, (P1.c_2) this.second, p2,
                        (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                Throwable th = (Throwable) obj;
                // Variant 2 ignores the Throwable after the cast. The getClass call throws
                // NullPointerException if second is null, before first is touched; then the field
                // reached through O3.c_2.g is set to null on first and e is called with null.
                AtomicReferenceFieldUpdater ownerUpdater = O3.c_2.g;
                ((O3.b_2) this.second).getClass();
                O3.c_2 lock = (O3.c_2) this.first;
                ownerUpdater.set(lock, null);
                lock.e(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                n0_2 p3 = (n0_2) obj;
                return LoginScreenKt.renderButtonContent((AppStrings) this.first, (MutableState) this.second, p3,
                        (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                n0_2 p4 = (n0_2) obj;
                return SmartAssistantScreenKt.SmartAssistantSendButtonLabel((P1.d_2) this.first,
                        (MutableState) this.second, p4, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                n0_2 p5 = (n0_2) obj;
                return UploadScriptScreenKt.submitButtonContent((SubPageStrings) this.first, (MutableState) this.second,
                        p5, (Composer) obj2, ((Integer) obj3).intValue());
            // Any variant above 5, including the 6 set by the two-argument constructor, comes
            // here.
            default:
                n0_2 p6 = (n0_2) obj;
                return VipScreenKt.monthlyTrialOfferButton((SubPageStrings) this.second, (String) this.first, p6,
                        (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
