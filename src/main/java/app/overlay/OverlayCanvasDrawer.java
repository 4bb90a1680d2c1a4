package app.overlay;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import java.util.Iterator;
import java.util.Set;

import o1.v4;

/**
 * Draws paths for swipe dots and labelled boxes for OCR-region dots. All other dots, input paste
 * included, draw nothing here.
 */
public final class OverlayCanvasDrawer implements k2.k_2 {
    public final SnapshotStateList dots;
    public final float strokeWidth;
    public final float handleSize;
    public final float scale;
    public final MutableState xOffset;
    public final MutableIntState mode;
    public final MutableState pending;
    public final MutableFloatState scaleX;
    public final MutableFloatState scaleY;
    public final MutableFloatState panX;
    public final MutableFloatState panY;

    public OverlayCanvasDrawer(SnapshotStateList dots, float strokeWidth, float handleSize, float scale, MutableState xOffset, MutableIntState mode, MutableState pending, MutableFloatState scaleX, MutableFloatState scaleY, MutableFloatState panX, MutableFloatState panY) {
        this.dots = dots;
        this.strokeWidth = strokeWidth;
        this.handleSize = handleSize;
        this.scale = scale;
        this.xOffset = xOffset;
        this.mode = mode;
        this.pending = pending;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.panX = panX;
        this.panY = panY;
    }

    @Override
    public Object invoke(Object obj) {
        B.d_2 drawScope = (B.d_2) obj;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        l2.i_2.f(drawScope, "$this$Canvas");
        Iterator it = dots.iterator();
        while (it.hasNext()) {
            FloatDotData dot = (FloatDotData) it.next();
            // 传递最新的缩放和偏移
            V1.i_2 dragOffset = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, false, -1);
            float startPxX = ((Number) dragOffset.a).floatValue();
            float startPxY = ((Number) dragOffset.b).floatValue();
            if (dot.isSwipe()) {
                // The path list holds start, then end, then waypoints in index order, and
                // drawSwipePath receives it in that order.
                X1.b_2 pathPoints = W1.u_2.e();
                long startOffset = v4.a(startPxX, startPxY);
                pathPoints.add(new y.c_2(startOffset));
                // The end offset is computed twice, once for x and once for y.
                long endOffset = v4.a(
                        ((Number) FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1).a).floatValue(),
                        ((Number) FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1).b).floatValue());
                pathPoints.add(new y.c_2(endOffset));
                int index = 0;
                for (Object waypoint : dot.getSwipeWaypoints()) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        W1.u_2.n();
                        throw null;
                    }
                    V1.i_2 wpOffsetPair = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, false, index);
                    long wpOffset = v4.a(((Number) wpOffsetPair.a).floatValue(), ((Number) wpOffsetPair.b).floatValue());
                    pathPoints.add(new y.c_2(wpOffset));
                    index = nextIndex;
                }
                SwipeLineOverlayKt.drawSwipePath(drawScope, W1.u_2.c(pathPoints), strokeWidth, handleSize, true);
            } else if (dot.isOcrRegion()) {
                V1.i_2 regionEndPair = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1);
                float endX = ((Number) regionEndPair.a).floatValue();
                float endY = ((Number) regionEndPair.b).floatValue();
                long startOffset2 = v4.a(startPxX, startPxY);
                long endOffset2 = v4.a(endX, endY);
                // Scales with density. For example, scale 2 gives a 56 px radius.
                float arrowHeadRadius = 28.0f * scale;
                // A fixed literal, the same for every language setting.
                String label = "需要识别的区域"; // ocrHint
                long hintColor = SwipeLineOverlayKt.highlightColor;
                SwipeLineOverlayKt.drawLabeledRegion(drawScope, startOffset2, endOffset2, strokeWidth, arrowHeadRadius, label, hintColor);
            }
        }
        return V1.t_2.a;
    }
}
