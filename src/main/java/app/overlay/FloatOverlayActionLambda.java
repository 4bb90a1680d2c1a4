/*
 * Dispatches a composable render call to one of four FloatOverlayService content functions, chosen
 * by kind: 0 renders the overlay, 1 the menu, 2 the preview, and any other value the panel. The
 * same service instance, composer and incoming change flags go straight through, and Unit is
 * always returned.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.jvm.functions.Function2;

public final class FloatOverlayActionLambda implements Function2 {
    public final int kind;
    public final FloatOverlayService service;

    public FloatOverlayActionLambda(int kind, FloatOverlayService floatOverlayService) {
        this.kind = kind;
        this.service = floatOverlayService;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) composerObj;
        // Unboxes the change flags directly, so a null second argument throws here.
        int intValue = (Integer) changedObj;
        switch (i) {
            case 0:
                FloatOverlayService.overlayContent(this.service, composer, intValue);
                break;
            case 1:
                FloatOverlayService.menuContent(this.service, composer, intValue);
                break;
            case 2:
                FloatOverlayService.previewContent(this.service, composer, intValue);
                break;
            default:
                FloatOverlayService.panelContent(this.service, composer, intValue);
        }
        return kotlin.Unit.INSTANCE;
    }
}
