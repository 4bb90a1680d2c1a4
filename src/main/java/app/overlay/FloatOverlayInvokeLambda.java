/*
 * Stores every argument of PositionDotOverlay except the Composer. When Compose invokes it with a
 * Composer and a changed-flags Integer, it calls PositionDotOverlay with them and returns Unit.
 * Nothing is transformed: each field goes straight through, with the Composer inserted before the
 * three trailing flag ints.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

public final class FloatOverlayInvokeLambda implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final int style;
    public final int tint;
    public final int shape;
    public final String subtitle;
    /**
     * duration is the only long, so it cannot be mixed up with its int neighbours in the call.
     */
    public final long duration;
    public final float width;
    public final float height;
    public final boolean enabled;
    public final boolean visible;
    public final boolean clickable;
    public final String hint;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    /**
     * These three ints are passed after the Composer, in this order, and are not read anywhere
     * else here.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    /**
     * Parameter order here mirrors the order in which invoke passes the fields, so a new argument
     * has to go in the same place in the fields, this constructor and the call.
     */
    public FloatOverlayInvokeLambda(String text, int style, int tint, int shape, String subtitle, long duration, float width, float height, boolean enabled, boolean visible, boolean clickable, String hint, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, int changedFlags, int defaultFlags, int extraFlags) {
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
        // type: three Strings, three ints, two floats, three booleans and four kotlin.jvm.functions.Function0 callbacks. A
        // swap among them still compiles but sends values to the wrong parameter.
        FloatOverlayServiceKt.PositionDotOverlay(this.text, this.style, this.tint, this.shape, this.subtitle, this.duration, this.width, this.height, this.enabled, this.visible, this.clickable, this.hint, this.onClick, this.onLongClick, this.content, this.onDismiss, this.onConfirm, (Composer) obj, this.changedFlags, this.defaultFlags, this.extraFlags);
        // The lambda always returns Unit.
        return kotlin.Unit.INSTANCE;
    }
}
