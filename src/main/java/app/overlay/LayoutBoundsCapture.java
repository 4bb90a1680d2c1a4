/*
 * Layout callback that takes a composable's bounds in the window, grows them by a density-scaled
 * margin, clamps them to given limits and stores the result in a Compose state as an
 * android.graphics.Rect. Each layout pass overwrites the rectangle from the previous pass.
 */
package app.overlay;

import android.graphics.Rect;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

public final class LayoutBoundsCapture implements kotlin.jvm.functions.Function1 {
    public final float density;
    public final int limitX;
    public final int limitY;
    public final MutableState boundsState;

    public LayoutBoundsCapture(float density, int limitX, int limitY, MutableState boundsState) {
        this.density = density;
        this.limitX = limitX;
        this.limitY = limitY;
        this.boundsState = boundsState;
    }

    @Override
    public Object invoke(Object obj) {
        androidx.compose.ui.layout.LayoutCoordinates coordinates = (androidx.compose.ui.layout.LayoutCoordinates) obj;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinates, "coords");
        androidx.compose.ui.geometry.Rect bounds = androidx.compose.ui.layout.LayoutCoordinatesKt.boundsInWindow(coordinates, true);
        // The margin is 6 dp in pixels, truncated. For example, at density 2.5 it is 15 px.
        int extra = (int) (6 * density);
        int left = (int) bounds.getLeft();
        int top = (int) bounds.getTop();
        int right = (int) bounds.getRight();
        int bottom = (int) bounds.getBottom();
        int maxX = this.limitX;
        int maxY = this.limitY;
        MutableState mutableState = boundsState;

        // Left and top stop at 0, and right and bottom stop at limitX and limitY. For example, a
        // left edge of 10 with a 15 px margin becomes 0. The float bounds are truncated to int
        // before the margin is applied.
        Rect rect = new Rect(
            Math.max(left - extra, 0),
            Math.max(top - extra, 0),
            Math.min(right + extra, maxX),
            Math.min(bottom + extra, maxY)
        );
        mutableState.setValue(rect);
        return kotlin.Unit.INSTANCE;
    }
}
