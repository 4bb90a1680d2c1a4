/*
 * Replays a call to IntervalInputRow with the state, label, modifier, hint, flags and number
 * captured at construction. On each invoke the Composer comes from the first argument. The
 * captured changed bits get bit 0 set and go through updateChangedFlags, and the captured default
 * mask passes through unchanged.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.IntervalInputRowKt;

public final class IntervalInputRowContent implements kotlin.jvm.functions.Function2 {
    /**
     * Held by reference, so every replay passes the row the same state object.
     */
    public final IntervalInputState state;
    public final String label;
    public final androidx.compose.ui.Modifier modifier;
    public final String hint;
    public final boolean enabled;
    /**
     * An int argument forwarded in sixth position, between enabled and readOnly.
     */
    public final int value;
    public final boolean readOnly;
    public final int changedBits;
    public final int defaultBits;

    public IntervalInputRowContent(IntervalInputState state, String label, androidx.compose.ui.Modifier modifier, String hint, boolean enabled, int value, boolean readOnly, int changedBits, int defaultBits) {
        this.state = state;
        this.label = label;
        this.modifier = modifier;
        this.hint = hint;
        this.enabled = enabled;
        this.value = value;
        this.readOnly = readOnly;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        IntervalInputRowKt.IntervalInputRow(this.state, this.label, this.modifier, this.hint, this.enabled, this.value, this.readOnly, composer, $changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
