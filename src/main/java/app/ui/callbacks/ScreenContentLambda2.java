/*
 * invoke hands the Composer and the stored flags to showMineDeveloperInfo for kind 0, to
 * renderLoadingBody for kind 1 and to AppNavGraph otherwise, returning Unit in every case; content
 * of the wrong type throws ClassCastException at the cast.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.navigation.NavGraphKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class serves three composable callbacks, chosen by kind. Kinds 0 and 1 expect androidx.compose.ui.Modifier content;
 * any other kind expects a String.
 */
public final class ScreenContentLambda2 implements Function2 {
    public final Object content;
    public final int changedFlags;
    public final int changedFlagsNext;
    public final int kind;

    public ScreenContentLambda2(Object content, int changedFlags, int changedFlagsNext, int kind) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlagsNext = changedFlagsNext;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) flags;
        switch (kind) {
            case 0:
                // getClass here only forces a null check, so a null flags argument throws
                // NullPointerException.
                num.getClass();
                // Kinds 0 and 1 pass both stored flag ints unchanged.
                IndexScreenKt.showMineDeveloperInfo((androidx.compose.ui.Modifier) this.content, composer, this.changedFlags, this.changedFlagsNext);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                PromotionScreenKt.renderLoadingBody((androidx.compose.ui.Modifier) this.content, composer, this.changedFlags, this.changedFlagsNext);
                return Unit.INSTANCE;
            default:
                num.intValue();
                // Only this branch alters the flags: OR-ing 1 sets the lowest bit before
                // updateChangedFlags processes them, so a stored 6 goes in as 7.
                NavGraphKt.AppNavGraph((String) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlagsNext);
                return Unit.INSTANCE;
        }
    }
}
