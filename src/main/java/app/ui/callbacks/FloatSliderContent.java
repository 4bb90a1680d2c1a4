/*
 * Holds the strings and one MutableFloatState for a float setting. It hands both, with the
 * caller's Composer and Integer, to whichever PlaySettingsScreenKt function kind selects, and
 * returns that function's result as is.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;

import kotlin.jvm.functions.Function2;

/** 浮点设置项内容。case0 与其他分别调用 PlaySettingsScreenKt 的两个函数。 */
public final class FloatSliderContent implements Function2 {
    public final int kind;
    public final SubPageStrings strings;
    /**
     * The same MutableFloatState instance goes to whichever branch runs; nothing here reads or
     * writes its value.
     */
    public final MutableFloatState sliderState;

    public FloatSliderContent(SubPageStrings strings, MutableFloatState sliderState, int kind) {
        this.kind = kind;
        this.strings = strings;
        this.sliderState = sliderState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxed and forwarded as the last argument; a null Integer throws here, before either
        // call.
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0: {
                SubPageStrings strings = this.strings;
                return PlaySettingsScreenKt.floatOptionContent(strings, sliderState, composer, intValue);
            }
            default: {
                SubPageStrings strings = this.strings;
                return PlaySettingsScreenKt.floatOptionSlider(strings, sliderState, composer, intValue);
            }
        }
    }
}
