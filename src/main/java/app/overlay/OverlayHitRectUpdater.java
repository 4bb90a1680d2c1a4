/*
 * Rebuilds the list of rectangles where the overlay takes touches, publishes it to
 * FloatOverlayService.positionAnchor, and then asks the service's position view, if there is one,
 * to lay out again. In full-screen mode the list is a single screen-sized rectangle. Otherwise the
 * list holds a square around each dot's start point; squares around the end point and waypoints of
 * swipe, OCR-region and input-paste dots; the selected region; and a fixed rectangle while the
 * text state is non-null. Positions come from the same computeDragOffset calls that
 * OverlayCanvasDrawer makes, so touch areas move with the dots during drags and zooms.
 */
package app.overlay;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class OverlayHitRectUpdater implements kotlin.jvm.functions.Function0 {
    public final boolean fullScreen;
    public final int screenWidth;
    public final int screenHeight;
    public final float dotScale;
    public final SnapshotStateList dots;
    /**
     * left, top, right and bottom make up the rectangle that is added only while text holds a
     * non-null value.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * Passed to computeDragOffset in the slot where OverlayCanvasDrawer passes xOffset. A non-null
     * value also turns on the extra fixed rectangle.
     */
    public final MutableState text;
    public final MutableIntState mode;
    public final MutableState pending;
    public final MutableFloatState scaleX;
    public final MutableFloatState scaleY;
    public final MutableFloatState panX;
    public final MutableFloatState panY;
    /**
     * Holds a Rect or null. A non-null value is added as it is, with no padding.
     */
    public final MutableState selectedRect;

    public OverlayHitRectUpdater(boolean fullScreen, int screenWidth, int screenHeight, float dotScale, SnapshotStateList dots, int left, int top, int right, int bottom, MutableState text, MutableIntState mode, MutableState pending, MutableFloatState scaleX, MutableFloatState scaleY, MutableFloatState panX, MutableFloatState panY, MutableState selectedRect) {
        this.fullScreen = fullScreen;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.dotScale = dotScale;
        this.dots = dots;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.text = text;
        this.mode = mode;
        this.pending = pending;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.panX = panX;
        this.panY = panY;
        this.selectedRect = selectedRect;
    }

    @Override
    public Object invoke() {
        boolean fullScreen = this.fullScreen;
        int screenWidth = this.screenWidth;
        int screenHeight = this.screenHeight;
        float dotScale = this.dotScale;
        SnapshotStateList dots = this.dots;
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        MutableState text = this.text;
        MutableIntState mode = this.mode;
        MutableState pending = this.pending;
        MutableFloatState scaleX = this.scaleX;
        MutableFloatState scaleY = this.scaleY;
        MutableFloatState panX = this.panX;
        MutableFloatState panY = this.panY;
        State selectedRect = this.selectedRect;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;

        // A new list is built on every call, so the published value replaces the old rectangles
        // instead of changing them in place.
        ArrayList rects = new ArrayList();

        if (fullScreen) {
            // In full-screen mode the dots, the selected region and the text rectangle are all
            // skipped.
            rects.add(new Rect(0, 0, screenWidth, screenHeight));
        } else {
            // Touch rects around each dot, at the same positions the dots are drawn at
            int half = (int) (dotScale * 20.0f);
            // half is 20 px times dotScale, truncated. For example, a dotScale of 1.5 gives 30, so
            // each square is 60 px on a side.
            Iterator it = dots.iterator();
            while (it.hasNext()) {
                FloatDotData dot = (FloatDotData) it.next();
                kotlin.Pair offset = FloatOverlayServiceKt.computeDragOffset(text, mode, pending, scaleX, scaleY, panX, panY, dot, false, -1);
                float pxX = ((Number) offset.getFirst()).floatValue();
                float pxY = ((Number) offset.getSecond()).floatValue();
                // Centers are truncated toward zero rather than rounded. The squares are not
                // clipped to the screen, so near an edge their coordinates can go negative or past
                // the screen size.
                int cx = (int) pxX;
                int cy = (int) pxY;
                rects.add(new Rect(cx - half, cy - half, cx + half, cy + half));

                // 滑动/OCR 终点单独补一个触摸区
                if (dot.isSwipe() || dot.isOcrRegion() || dot.isInputPaste()) {
                    // Input-paste dots also get squares for their end point and waypoints here,
                    // although OverlayCanvasDrawer draws nothing for them.
                    kotlin.Pair endOffset = FloatOverlayServiceKt.computeDragOffset(text, mode, pending, scaleX, scaleY, panX, panY, dot, true, -1);
                    float endPxX = ((Number) endOffset.getFirst()).floatValue();
                    float endPxY = ((Number) endOffset.getSecond()).floatValue();

                    int endCx = (int) endPxX;
                    int endCy = (int) endPxY;
                    rects.add(new Rect(endCx - half, endCy - half, endCx + half, endCy + half));

                    // 中间拐点触摸区
                    int index = 0;
                    // Waypoints are visited for all three kinds of dot, and each gets a square the
                    // same size as the one at the start point.
                    Iterator it2 = dot.getSwipeWaypoints().iterator();
                    while (it2.hasNext()) {
                        Object obj = it2.next();
                        int nextIndex = index + 1;
                        // index only counts up from 0, so this throws only if the number of
                        // waypoints overflows int.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // false with a waypoint index gives the same position the drawer uses for
                        // that waypoint in its path.
                        kotlin.Pair wpOffset = FloatOverlayServiceKt.computeDragOffset(text, mode, pending, scaleX, scaleY, panX, panY, dot, false, index);
                        Number wpOffsetX = (Number) wpOffset.getFirst();
                        float wpPxX = wpOffsetX.floatValue();
                        Number wpOffsetY = (Number) wpOffset.getSecond();
                        float wpPxY = wpOffsetY.floatValue();
                        int wpX = (int) wpPxX;
                        int wpY = (int) wpPxY;
                        rects.add(new Rect(wpX - half, wpY - half, wpX + half, wpY + half));
                        index = nextIndex;
                    }
                }
            }

            // Selected region, if any
            Rect selRect = (Rect) selectedRect.getValue();
            // This check and the text check below run only outside full-screen mode.
            if (selRect != null) {
                rects.add(selRect);
            }

            // Extra hit rect while a text value is set
            String currentText = (String) text.getValue();
            if (currentText != null) {
                rects.add(new Rect(left, top, right, bottom));
            }
        }

        // A dot removed from dots loses its square the next time this runs, because the whole list
        // is replaced.
        FloatOverlayService.positionAnchor.setValue(rects);

        FloatOverlayService instance = FloatOverlayService.instance;

        // instance and positionView may each be null. In that case only the state is updated and
        // no layout is requested.
        if (instance != null) {
            View view = instance.positionView;
            if (view != null) {
                // Asks the view to lay out again after the rectangles change.
                view.requestLayout();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
