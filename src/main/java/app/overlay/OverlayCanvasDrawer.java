/*
 * Canvas draw callback that paints a path for each swipe dot and a labelled box for each
 * OCR-region dot; any other dot draws nothing here. Every screen position comes from
 * FloatOverlayServiceKt.computeDragOffset, which is given the shared states for drag mode, pending
 * drag, scale and pan, so the shapes follow a drag or zoom in progress. The dot list is a snapshot
 * state list that is read again on each draw.
 */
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

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.ColorKt;

import java.util.ArrayList;

public final class OverlayCanvasDrawer implements kotlin.jvm.functions.Function1 {
    // A boxed Offset for the path list, through the library's own vector converter.
    private static Offset offset(float x, float y) {
        return (Offset) VectorConvertersKt.getVectorConverter(Offset.Companion).getConvertFromVector().invoke(new AnimationVector2D(x, y));
    }

    /**
     * OverlayHitRectUpdater takes the same kind of inputs and makes identical computeDragOffset
     * calls to build its touch rectangles, so both must be changed together to keep drawn shapes
     * and touch areas aligned.
     */
    public final SnapshotStateList dots;
    public final float strokeWidth;
    public final float handleSize;
    /**
     * Multiplies the fixed base radius of 28 that is passed for the OCR region's marker.
     */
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
        androidx.compose.ui.graphics.drawscope.DrawScope drawScope = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        Iterator it = dots.iterator();
        while (it.hasNext()) {
            FloatDotData dot = (FloatDotData) it.next();
            // 传递最新的缩放和偏移
            kotlin.Pair dragOffset = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, false, -1);
            // In these calls, false with -1 asks for the dot's start point, true with -1 asks for
            // its end point, and false with an index asks for that waypoint.
            float startPxX = ((Number) dragOffset.getFirst()).floatValue();
            float startPxY = ((Number) dragOffset.getSecond()).floatValue();
            if (dot.isSwipe()) {
                // The path order is start, then end, then the waypoints in list order, and
                // drawSwipeLine receives the points in exactly this order. The end point therefore
                // sits second, not last.
                ArrayList pathPoints = new ArrayList();
                pathPoints.add(offset(startPxX, startPxY));
                // computeDragOffset runs twice here for the end point, once for each coordinate.
                pathPoints.add(offset(
                        ((Number) FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1).getFirst()).floatValue(),
                        ((Number) FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1).getSecond()).floatValue()));
                int index = 0;
                for (Object waypoint : dot.getSwipeWaypoints()) {
                    int nextIndex = index + 1;
                    // index only counts up from 0, so this guard trips only if the number of
                    // waypoints passes Integer.MAX_VALUE and the counter wraps negative.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    kotlin.Pair wpOffsetPair = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, false, index);
                    pathPoints.add(offset(((Number) wpOffsetPair.getFirst()).floatValue(), ((Number) wpOffsetPair.getSecond()).floatValue()));
                    index = nextIndex;
                }
                SwipeLineOverlayKt.drawSwipeLine(drawScope, pathPoints, strokeWidth, handleSize, true);
            } else if (dot.isOcrRegion()) {
                kotlin.Pair regionEndPair = FloatOverlayServiceKt.computeDragOffset(xOffset, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1);
                float endX = ((Number) regionEndPair.getFirst()).floatValue();
                float endY = ((Number) regionEndPair.getSecond()).floatValue();
                // The start and end positions are packed into Compose Offset longs, and
                // drawLabeledRegion receives these two offsets as the region it marks.
                long startOffset2 = OffsetKt.Offset(startPxX, startPxY);
                long endOffset2 = OffsetKt.Offset(endX, endY);
                // The radius grows with scale. For example, a scale of 1.5 gives 42.
                float arrowHeadRadius = 28.0f * scale;
                String label = "需要识别的区域"; // ocrHint
                // The label and the color are fixed and do not depend on the dot.
                long hintColor = ColorKt.Color(0xFFFF9500);
                SwipeLineOverlayKt.drawLabeledRegion(drawScope, startOffset2, endOffset2, strokeWidth, arrowHeadRadius, label, hintColor);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
