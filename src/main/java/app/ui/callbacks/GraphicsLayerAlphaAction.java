package app.ui.callbacks;

import app.checks.Intrinsics;
import app.functions.ValueCallback;
import app.graphics.LayerScope;
import app.lang.Unit;

/**
 * Graphics layer block. While visible, alpha follows the animation source's current value; while
 * hidden it is held at 0 whatever the animation is doing.
 */
public final class GraphicsLayerAlphaAction implements ValueCallback {
    public final boolean visible;
    public final NodeHelper animationSource;

    public GraphicsLayerAlphaAction(boolean visible, NodeHelper animationSource) {
        this.visible = visible;
        this.animationSource = animationSource;
    }

    @Override
    public final Object invoke(Object value) {
        LayerScope graphicsLayer = (LayerScope) value;
        Intrinsics.checkNotNullParameter(graphicsLayer, "$this$graphicsLayer");
        graphicsLayer.alpha = this.visible ? this.animationSource.currentValue() : 0.0f;
        return Unit.INSTANCE;
    }
}
