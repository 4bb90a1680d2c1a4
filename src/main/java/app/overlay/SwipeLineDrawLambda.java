/*
 * Draws a swipe path on a Compose Canvas from a captured point list, scaling both size arguments
 * of drawSwipeLine by one factor.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.SwipeLineOverlayKt;

import java.util.ArrayList;
import java.util.Set;

public final class SwipeLineDrawLambda implements kotlin.jvm.functions.Function1 {
    /**
     * The list is held by reference, so points added to it later are drawn on the next call.
     */
    public final ArrayList points;
    public final float scale;

    public SwipeLineDrawLambda(ArrayList points, float scale) {
        this.points = points;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Reading the field forces FloatOverlayServiceKt to initialise.
        Set set = FloatOverlayServiceKt.tapActionTypes;
        androidx.compose.ui.graphics.drawscope.DrawScope drawScope = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        ArrayList arrayList = this.points;
        // With fewer than two points nothing is drawn, yet Unit is still returned.
        if (arrayList.size() >= 2) {
            float f = this.scale;
            // Both size arguments scale with the factor: a scale of 2 gives 10 and 32.
            SwipeLineOverlayKt.drawSwipeLine(drawScope, arrayList, 5.0f * f, f * 16.0f, true);
        }
        return unit;
    }
}
