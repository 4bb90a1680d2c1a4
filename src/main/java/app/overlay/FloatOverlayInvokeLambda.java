package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

/**
 * Captures every argument of PositionDotOverlay so it can be called later with only a Composer.
 */
public final class FloatOverlayInvokeLambda implements k2.n_2 {
    public final String text;
    public final int style;
    public final int tint;
    public final int shape;
    public final String subtitle;
    public final long duration;
    public final float width;
    public final float height;
    public final boolean enabled;
    public final boolean visible;
    public final boolean clickable;
    public final String hint;
    public final k2.a_2 onClick;
    public final k2.a_2 onLongClick;
    public final k2.n_2 content;
    public final k2.a_2 onDismiss;
    public final k2.a_2 onConfirm;
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    public FloatOverlayInvokeLambda(String text, int style, int tint, int shape, String subtitle, long duration, float width, float height, boolean enabled, boolean visible, boolean clickable, String hint, k2.a_2 onClick, k2.a_2 onLongClick, k2.n_2 content, k2.a_2 onDismiss, k2.a_2 onConfirm, int changedFlags, int defaultFlags, int extraFlags) {
        this.text = text;
        this.style = style;
        this.tint = tint;
        this.shape = shape;
        this.subtitle = subtitle;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.visible = visible;
        this.clickable = clickable;
        this.hint = hint;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The argument order must match PositionDotOverlay exactly. Several neighbours share a
        // type: three Strings, three ints, two floats, three booleans and four k2.a_2 callbacks. A
        // swap among them still compiles but sends values to the wrong parameter.
        FloatOverlayServiceKt.PositionDotOverlay(this.text, this.style, this.tint, this.shape, this.subtitle, this.duration, this.width, this.height, this.enabled, this.visible, this.clickable, this.hint, this.onClick, this.onLongClick, this.content, this.onDismiss, this.onConfirm, (Composer) obj, this.changedFlags, this.defaultFlags, this.extraFlags);
        return V1.t_2.a;
    }
}
