package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

/**
 * Content callback that forwards the nineteen captured values, plus the composer, to
 * AddActionScreenKt.renderDotMarker.
 */
public final class AddActionContent implements k2.n_2 {
    public final String name, hint, label, caption;
    public final long seed;
    public final float scale, padding;
    public final boolean enabled, visible;
    public final int position;
    public final int minValue;
    public final int maxValue;
    public final int changedFlags;
    public final int extraChangedFlags;
    public final k2.a_2 onClick, onDelete, onMoveUp, onMoveDown;
    public final k2.n_2 content;

    public AddActionContent(String name, int position, int minValue, String hint, String label, long seed, float scale, float padding, boolean enabled, boolean visible, String caption, k2.a_2 onClick, k2.a_2 onDelete, k2.n_2 content, k2.a_2 onMoveUp, k2.a_2 onMoveDown, int changedFlags, int extraChangedFlags, int maxValue) {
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
        // The caller's flag is only dereferenced, so a null flag throws. The captured changedFlags
        // and extraChangedFlags are passed on instead.
        Composer c = (Composer) composer;
        ((Integer) changedFlag).getClass();
        // Arguments follow renderDotMarker's parameter order exactly. Neighbours often share a
        // type (String, int, float, boolean, k2.a_2), so a swap still compiles.
        AddActionScreenKt.renderDotMarker(
                this.name, this.position, this.minValue, this.hint,
                this.label, this.seed, this.scale, this.padding,
                this.enabled, this.visible, this.caption,
                this.onClick, this.onDelete, this.content,
                this.onMoveUp, this.onMoveDown, c,
                this.changedFlags, this.extraChangedFlags, this.maxValue);
        return V1.t_2.a;
    }
}
