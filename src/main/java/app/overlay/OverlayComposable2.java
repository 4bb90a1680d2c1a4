package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import app.autoclick.OcrRecognitionResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that passes the captured start and end points, the OCR result and the changed
 * flags to showOcrCompare.
 */
public final class OverlayComposable2 implements Function2 {
    public final /* synthetic */ float startX;
    public final /* synthetic */ float startY;
    public final /* synthetic */ float endX;
    public final /* synthetic */ float endY;
    public final /* synthetic */ OcrRecognitionResult content;
    public final /* synthetic */ int changedFlags;

    public OverlayComposable2(float startX, float startY, float endX, float endY, OcrRecognitionResult content, int changedFlags) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * The second argument must be an Integer, or a ClassCastException is thrown. showOcrCompare
     * receives the captured changedFlags, not this value.
     */
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        float startX = this.startX;
        float startY = this.startY;
        float endX = this.endX;
        float endY = this.endY;
        OcrRecognitionResult ocrRecognitionResult = this.content;
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        FloatOverlayServiceKt.showOcrCompare(startX, startY, endX, endY, ocrRecognitionResult, (Composer) composer, i);
        return Unit.INSTANCE;
    }
}
