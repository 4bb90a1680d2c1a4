/*
 * Wraps a fixed set of values and callbacks as a two-argument function that, when called with a
 * Composer and a changed-flags value, renders through AddActionScreenKt.renderDotMarker. Every
 * value except the Composer comes from the constructor, and invoke returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class AddActionContent implements kotlin.jvm.functions.Function2 {
    public final String name, hint, label, caption;
    public final long seed;
    public final float scale, padding;
    public final boolean enabled, visible;
    public final int position;
    public final int minValue;
    public final int maxValue;
    /**
     * Flag values given at construction; invoke passes these to renderDotMarker, not the flag
     * value it receives.
     */
    public final int changedFlags;
    public final int extraChangedFlags;
    public final kotlin.jvm.functions.Function0 onClick, onDelete, onMoveUp, onMoveDown;
    public final kotlin.jvm.functions.Function2 content;

    /**
     * The constructor's parameter order, not the field declaration order, is the one that mirrors
     * renderDotMarker, with the Composer left out.
     */
    public AddActionContent(String name, int position, int minValue, String hint, String label, long seed, float scale, float padding, boolean enabled, boolean visible, String caption, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onDelete, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onMoveUp, kotlin.jvm.functions.Function0 onMoveDown, int changedFlags, int extraChangedFlags, int maxValue) {
        this.name = name;
        this.position = position;
        this.minValue = minValue;
        this.hint = hint;
        this.label = label;
        this.seed = seed;
        this.scale = scale;
        this.padding = padding;
        this.enabled = enabled;
        this.visible = visible;
        this.caption = caption;
        this.onClick = onClick;
        this.onDelete = onDelete;
        this.content = content;
        this.onMoveUp = onMoveUp;
        this.onMoveDown = onMoveDown;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.maxValue = maxValue;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlag) {
        // The first argument must be a Composer and the second an Integer, or a cast throws
        // ClassCastException; a null second argument throws NullPointerException. Beyond that
        // check, the second value is ignored.
        Composer c = (Composer) composer;
        ((Integer) changedFlag).getClass();
        // Arguments follow renderDotMarker's parameter order exactly. Neighbours often share a
        // type (String, int, float, boolean, kotlin.jvm.functions.Function0), so a swap still compiles.
        AddActionScreenKt.renderDotMarker(
                this.name, this.position, this.minValue, this.hint,
                this.label, this.seed, this.scale, this.padding,
                this.enabled, this.visible, this.caption,
                this.onClick, this.onDelete, this.content,
                this.onMoveUp, this.onMoveDown, c,
                this.changedFlags, this.extraChangedFlags, this.maxValue);
        return kotlin.Unit.INSTANCE;
    }
}
