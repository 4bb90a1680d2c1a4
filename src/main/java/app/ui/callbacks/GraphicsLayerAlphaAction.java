/*
 * Sets a Compose graphics layer's alpha to the current value of an animated State when the content
 * is visible, and to fully transparent when it is not.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;

import androidx.compose.runtime.State;

public final class GraphicsLayerAlphaAction implements Function1 {
    public final boolean visible;
    public final State animationSource;

    public GraphicsLayerAlphaAction(boolean visible, State animationSource) {
        this.visible = visible;
        this.animationSource = animationSource;
    }

    @Override
    public final Object invoke(Object value) {
        GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) value;
        Intrinsics.checkNotNullParameter(graphicsLayer, "$this$graphicsLayer");
        // When visible, the alpha follows the State's number, so 0.5 gives half transparency. When
        // not visible, the alpha is 0 whatever the animation holds.
        graphicsLayer.setAlpha(this.visible ? ((Number) this.animationSource.getValue()).floatValue() : 0.0f);
        return Unit.INSTANCE;
    }
}
