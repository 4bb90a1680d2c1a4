/*
 * Holds the captured state for one of two row contents and, when called with a RowScope, a
 * Composer and an Integer, forwards them with that state to AddActionScreenKt. Which call is made
 * depends on the constructor that built the object: the Bitmap overload leads to
 * invokeActionParameterContentButton, and the String overload leads to actionParameterField.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.jvm.functions.Function3;

/** case0 使用 Bitmap 内容；case1 使用 String 内容。 */
public final class AddActionContent2 implements Function3 {
    /**
     * Not a constructor argument: the Bitmap constructor sets 0 and the String constructor sets 1.
     * Because invoke tests only for 0, the String case arrives through the default branch.
     */
    public final int kind;
    public final boolean enabled;
    public final SubPageStrings strings;
    /**
     * Its runtime type follows kind, and invoke casts it back on that basis; a null bitmap or text
     * is passed on without a check.
     */
    public final Object content;

    public AddActionContent2(boolean enabled, SubPageStrings strings, Bitmap bitmap) {
        this.kind = 0;
        this.enabled = enabled;
        this.strings = strings;
        this.content = bitmap;
    }

    public AddActionContent2(boolean enabled, String text, SubPageStrings strings) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = text;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                // In both branches the captured values go first, and the three call arguments
                // follow in the order RowScope, Composer, Integer.
                androidx.compose.foundation.layout.RowScope scope = (androidx.compose.foundation.layout.RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                SubPageStrings strings = this.strings;
                Bitmap content = (Bitmap) this.content;
                return AddActionScreenKt.invokeActionParameterContentButton(enabled, strings, content, scope, composer, intValue);
            }
            default: {
                androidx.compose.foundation.layout.RowScope scope = (androidx.compose.foundation.layout.RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                SubPageStrings strings = this.strings;
                return AddActionScreenKt.actionParameterField(enabled, (String) this.content, strings, scope, composer, intValue);
            }
        }
    }
}
