package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayService;

import app.functions.BiFunction;

/**
 * Picks which service-drawn content to compose. Kinds 0 to 2 give overlay, menu and preview, and
 * any other value falls back to the panel.
 */
public final class FloatOverlayActionLambda implements BiFunction {
    public final int kind;
    public final FloatOverlayService service;

    public FloatOverlayActionLambda(int kind, FloatOverlayService floatOverlayService) {
        this.kind = kind;
        this.service = floatOverlayService;
    }

    @Override // app.functions.BiFunction
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        switch (i) {
            case 0:
                return FloatOverlayService.overlayContent(this.service, composer, intValue);
            case 1:
                return FloatOverlayService.menuContent(this.service, composer, intValue);
            case 2:
                return FloatOverlayService.previewContent(this.service, composer, intValue);
            default:
                return FloatOverlayService.panelContent(this.service, composer, intValue);
        }
    }
}
