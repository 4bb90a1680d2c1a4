package app.overlay;

import com.brinonia.clickpro.common.ScriptAction;

import app.autoclick.OcrRecognitionResult;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for one action preview: a non-null action, its sequence number, and optional
 * overlay text and OCR comparison result.
 */
public final class ActionPreviewData {
    public final ScriptAction action;
    public final int seq;
    public final String overlayText;
    public final OcrRecognitionResult ocrCompare;

    public ActionPreviewData(ScriptAction action, int seq, String overlayText, OcrRecognitionResult ocrCompare) {
        // A null action throws here, which lets hashCode call action.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        this.seq = seq;
        this.overlayText = overlayText;
        this.ocrCompare = ocrCompare;
    }

    // Java式の equals の実装
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionPreviewData)) return false;
        
        ActionPreviewData that = (ActionPreviewData) other;
        if (!Intrinsics.areEqual(this.action, that.action)) return false;
        if (this.seq != that.seq) return false;
        if (!Intrinsics.areEqual(this.overlayText, that.overlayText)) return false;
        if (!Intrinsics.areEqual(this.ocrCompare, that.ocrCompare)) return false;
        
        return true;
    }

    // Java式の hashCode の実装
    @Override
    public final int hashCode() {
        // 31-multiplier hash over the same four fields that equals compares. A null optional field
        // contributes 0, so equal objects always get equal hashes.
        int result = action.hashCode();
        result = 31 * result + seq;
        result = 31 * result + (overlayText == null ? 0 : overlayText.hashCode());
        result = 31 * result + (ocrCompare == null ? 0 : ocrCompare.hashCode());
        return result;
    }

    // Java式の toString の実装
    @Override
    public final String toString() {
        return "ActionPreviewData(action=" + action + ", seq=" + seq + 
               ", overlayText=" + overlayText + ", ocrCompare=" + ocrCompare + ")";
    }
}
