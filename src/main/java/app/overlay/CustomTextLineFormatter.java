/*
 * Maps an Integer to the text that SubPageStrings.formatCustomTextLine builds for it, so the
 * stored strings decide the wording.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;

import java.util.Set;

public final class CustomTextLineFormatter implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final SubPageStrings strings;

    public CustomTextLineFormatter(SubPageStrings subPageStrings, int id) {
        this.variant = id;
        this.strings = subPageStrings;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer or the unboxing throws. Both variants return the
        // same string; only variant 0 first touches FloatOverlayServiceKt.tapActionTypes.
        int intValue = ((Integer) obj).intValue();
        switch (this.variant) {
            case 0:
                // Reading the field forces FloatOverlayServiceKt to initialise.
                Set set = FloatOverlayServiceKt.tapActionTypes;
                return this.strings.formatCustomTextLine(intValue);
            default:
                return this.strings.formatCustomTextLine(intValue);
        }
    }
}
