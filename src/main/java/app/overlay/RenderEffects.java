package app.overlay;

import android.graphics.RenderNode;
import android.view.View;

/**
 * Helpers that remove a render effect by setting it to null.
 */
public abstract class RenderEffects {
    public static void clearRenderNodeEffect(RenderNode node) {
        node.setRenderEffect(null);
    }

    public static void clearViewEffect(View view) {
        view.setRenderEffect(null);
    }
}
