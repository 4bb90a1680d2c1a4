/*
 * Saves the text, file, label, click callback and two change-flag words for a file entry. When the
 * composer invokes it, the values are replayed into FileIconButton for kind 0 or into FileIconRow
 * for any other kind. Both branches pass identical arguments in identical order and differ only in
 * the target. The first flag word gets the force bit and updateChangedFlags, and the second passes
 * through.
 */
package app.overlay;

import java.io.File;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FloatOverlayFileLambda implements Function2 {
    /**
     * kind is the last constructor argument, after both flag words.
     */
    public final int kind;
    public final String $text;
    public final File $icon;
    public final String $label;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$changed1;

    /**
     * str becomes $text and str2 becomes $label; both are Strings, so swapping them at a call site
     * is not caught and reaches both targets swapped.
     */
    public FloatOverlayFileLambda(String str, File file, String str2, Function0 actionCallback, int changed, int changed1, int kind) {
        this.kind = kind;
        this.$text = str;
        this.$icon = file;
        this.$label = str2;
        this.$onClick = actionCallback;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The incoming boxed value is only null-checked. The captured change flags are
                // passed on with the force bit.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int changed1 = this.$$changed1;
                FloatOverlayServiceKt.FileIconButton(this.$text, this.$icon, this.$label, this.$onClick, composer, changed, changed1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Same flag handling as kind 0: changed1 is forwarded without the force bit or
                // conversion.
                int changed1 = this.$$changed1;
                FloatOverlayServiceKt.FileIconRow(this.$text, this.$icon, this.$label, this.$onClick, composer, changed, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
