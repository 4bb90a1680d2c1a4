/*
 * Composable content for an option row, chosen by mode. Mode 0 draws a language option row and
 * mode 1 an example prompt row, both from a String. Any other mode draws an interval unit selector
 * from an IntervalUnit. Each branch casts value and content to the types its renderer takes, and
 * passes enabled and index along with the composer.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import app.editor.IntervalUnit;
import com.brinonia.clickpro.ui.components.IntervalInputRowKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Option row content: mode 0 language option, mode 1 example prompt, otherwise interval unit selector. */
public final class ScreenButtonContent implements Function2 {
    public final int mode;
    /**
     * A String in modes 0 and 1 and an IntervalUnit otherwise. A mismatch throws
     * ClassCastException in invoke.
     */
    public final Object value;
    public final boolean enabled;
    /**
     * A Function0 click callback in modes 0 and 1, and a Function1 in the selector branch.
     */
    public final Function content;
    public final int index;

    public ScreenButtonContent(Object value, boolean enabled, Function content, int index, int mode) {
        this.mode = mode;
        this.value = value;
        this.enabled = enabled;
        this.content = content;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming change flags are only unboxed, which throws on null. index is
                // passed in the renderer's int parameter after the composer.
                MoreFunctionsScreenKt.renderLanguageOptionRow((String) this.value, this.enabled, (Function0) this.content, composer, this.index);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SmartAssistantScreenKt.RenderExamplePromptRow((String) this.value, this.enabled, (Function0) this.content, composer, this.index);
                return Unit.INSTANCE;
            }
        }
        // Every mode other than 0 and 1 reaches this branch.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        IntervalInputRowKt.updateIntervalUnitSelector((IntervalUnit) this.value, this.enabled, (Function1) this.content, composer, this.index);
        return Unit.INSTANCE;
    }
}
