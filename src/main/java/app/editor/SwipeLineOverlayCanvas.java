package app.editor;

import V1.t_2;

import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import o1.v4;

public final class SwipeLineOverlayCanvas implements k2.k_2 {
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
        // The scope must be a B.d_2, or the cast throws ClassCastException before anything is
        // drawn.
        B.d_2 canvasWithLabel = (B.d_2) rawScope;
        int marker = SwipeLineOverlayKt.initMarker;
        l2.i_2.f(canvasWithLabel, "$this$Canvas");
        // The fifth argument grows with the stroke at seven times strokeWidth, so a stroke of 2f
        // gives 14f.
        SwipeLineOverlayKt.ocrRegionColor(canvasWithLabel, v4.a(this.startX, this.startY), v4.a(this.endX, this.endY), this.strokeWidth, this.strokeWidth * 7.0f, "\u9700\u8981\u8bc6\u522b\u7684\u533a\u57df", SwipeLineOverlayKt.highlightColor);
        return t_2.a;
    }
}
