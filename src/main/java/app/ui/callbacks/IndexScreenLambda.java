/*
 * Wraps one of three IndexScreenKt composable bodies as a two-argument function, picking the body
 * by kind and passing the same captured date state, time state and strings to each. The Composer
 * and int given to invoke are forwarded untouched, and the called function's result is returned as
 * is.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class IndexScreenLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the body: 0 gives homeStatusCard, 1 gives HomeContentPanel, and every other value,
     * such as 2 or -1, falls to homeTabContent.
     */
    public final int kind;

    public final MutableState currentDate;

    public final MutableState currentTime;

    public final AppStrings strings;

    public IndexScreenLambda(int kind, MutableState currentDate, MutableState currentTime, AppStrings strings) {
        this.kind = kind;
        this.currentDate = currentDate;
        this.currentTime = currentTime;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        int selected = this.kind;
        Composer p0 = (Composer) obj;
        int p1 = (Integer) obj2;
        switch (selected) {
            case 0:
                result = IndexScreenKt.homeStatusCard(this.currentDate, this.currentTime, this.strings, p0, p1);
                return result;
            case 1:
                result = IndexScreenKt.HomeContentPanel(this.currentDate, this.currentTime, this.strings, p0, p1);
                return result;
            default:
                result = IndexScreenKt.homeTabContent(this.currentDate, this.currentTime, this.strings, p0, p1);
                return result;
        }
    }
}
