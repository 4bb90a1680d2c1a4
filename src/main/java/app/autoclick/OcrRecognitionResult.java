/*
 * Immutable record of one recognition outcome: the chosen text, the engine that produced it, the
 * raw ML Kit and Paddle texts, and whether Paddle was ready. equals, hashCode and toString cover
 * all five fields, so two results are equal only when every field matches.
 */
package app.autoclick;

import kotlin.jvm.internal.Intrinsics;

public final class OcrRecognitionResult {
    public final String text;
    public final OcrEngine selectedEngine;
    public final String mlKitText;
    public final String paddleText;
    public final boolean paddleReady;

    public OcrRecognitionResult(String text, OcrEngine selectedEngine, String mlKitText, String paddleText, boolean paddleReady) {
        // Only text is null-checked. The engine and both raw texts may be null, and hashCode
        // counts a null as 0.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.selectedEngine = selectedEngine;
        this.mlKitText = mlKitText;
        this.paddleText = paddleText;
        this.paddleReady = paddleReady;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OcrRecognitionResult)) {
            return false;
        }
        OcrRecognitionResult that = (OcrRecognitionResult) other;
        if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
        }
        // selectedEngine is compared by identity, not with equals.
        if (this.selectedEngine != that.selectedEngine) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mlKitText, that.mlKitText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paddleText, that.paddleText)) {
            return false;
        }
        return this.paddleReady == that.paddleReady;
    }

    @Override
    public int hashCode() {
        int result = this.text.hashCode();
        // Each field is folded in as 31 * result + hash. With the engine and both raw texts null
        // and paddleReady false, the result is 923521 * h + 1237, where h is text.hashCode().
        result = 31 * result + (this.selectedEngine == null ? 0 : this.selectedEngine.hashCode());
        result = 31 * result + (this.mlKitText == null ? 0 : this.mlKitText.hashCode());
        result = 31 * result + (this.paddleText == null ? 0 : this.paddleText.hashCode());
        return 31 * result + Boolean.hashCode(this.paddleReady);
    }

    @Override
    public String toString() {
        return "OcrRecognitionResult(text=" + this.text + ", selectedEngine=" + this.selectedEngine + ", mlKitText=" + this.mlKitText + ", paddleText=" + this.paddleText + ", paddleReady=" + this.paddleReady + ")";
    }
}
