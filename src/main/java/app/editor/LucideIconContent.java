/*
 * Re-invokes LucideIcon_cf5BqRc with a captured name, code, tint and modifier. It rebuilds the
 * changed mask from the captured bits with bit 0 set and passes the captured default mask along.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.LucideIconKt;

public final class LucideIconContent implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final int code;
    public final long tint;
    public final androidx.compose.ui.Modifier modifier;
    public final int changedBits;
    /**
     * Default mask; each set bit tells the callee to use the default for that parameter.
     */
    public final int defaultBits;

    public LucideIconContent(String name, int code, long tint, androidx.compose.ui.Modifier modifier, int changedBits, int defaultBits) {
        this.name = name;
        this.code = code;
        this.tint = tint;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // The arguments keep the callee's order: name, code, tint and modifier, then the Composer,
        // the changed mask and the default mask.
        LucideIconKt.LucideIcon_cf5BqRc(this.name, this.code, this.tint, this.modifier, composer, $changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
