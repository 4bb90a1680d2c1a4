/*
 * Captures every argument of a text-lines editor composable so that CustomInputTextLinesEditor can
 * be called again with the same values. Each invoke casts the first argument to the Composer. It
 * rebuilds the changed mask from the captured bits, then forwards the stored list, both callbacks,
 * label, placeholder, modifier and line limit in their original order, and returns Unit.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.CustomInputTextLinesEditorKt;

import java.util.List;

public final class CustomInputTextLinesEditorContent implements kotlin.jvm.functions.Function2 {
    public final List lines;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final String label;
    public final String placeholder;
    public final androidx.compose.ui.Modifier modifier;
    public final int maxLines;
    /**
     * Changed mask captured at construction; invoke sets bit 0 before normalizing it, so a
     * captured 6 becomes 7 ahead of updateChangedFlags.
     */
    public final int changedBits;
    /**
     * Forwarded unchanged as the callee's default mask; each set bit marks a parameter that falls
     * back to its default.
     */
    public final int defaultBits;

    public CustomInputTextLinesEditorContent(List lines, kotlin.jvm.functions.Function1 onValueChange, kotlin.jvm.functions.Function1 onSubmit, String label, String placeholder, androidx.compose.ui.Modifier modifier, int maxLines, int changedBits, int defaultBits) {
        this.lines = lines;
        this.onValueChange = onValueChange;
        this.onSubmit = onSubmit;
        this.label = label;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.maxLines = maxLines;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        CustomInputTextLinesEditorKt.CustomInputTextLinesEditor(this.lines, this.onValueChange, this.onSubmit, this.label, this.placeholder, this.modifier, this.maxLines, composer, $changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
