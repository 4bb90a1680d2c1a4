/*
 * Passes two captured points to drawLabeledRegion on the canvas's DrawScope. The call also carries
 * the stroke width, a second width seven times larger, a fixed label string and the highlight
 * colour from getHighlightColor.
 */
package app.editor;

import kotlin.Unit;

import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class SwipeLineOverlayCanvas implements kotlin.jvm.functions.Function1 {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float strokeWidth;

    public SwipeLineOverlayCanvas(float startX, float startY, float endX, float endY, float strokeWidth) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final Object invoke(Object rawScope) {
        // The scope must be a DrawScope, or the cast throws ClassCastException before anything is
        // drawn.
        DrawScope canvasWithLabel = (DrawScope) rawScope;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvasWithLabel, "$this$Canvas");
        // The start point is (startX, startY) and the end point is (endX, endY); a stroke width of
        // 2f gives 14f for the fifth argument.
        SwipeLineOverlayKt.drawLabeledRegion(canvasWithLabel, OffsetKt.Offset(this.startX, this.startY), OffsetKt.Offset(this.endX, this.endY), this.strokeWidth, this.strokeWidth * 7.0f, "\u9700\u8981\u8bc6\u522b\u7684\u533a\u57df", SwipeLineOverlayKt.getHighlightColor());
        return Unit.INSTANCE;
    }
}
