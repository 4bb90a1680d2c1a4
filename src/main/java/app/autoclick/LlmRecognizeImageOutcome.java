/*
 * Holds the result of an image-recognition action as a value. It records whether the action
 * succeeded, the text to show, the optional recognition result, the region and size of the image
 * sent, and an error message. Equality, hashing and text form cover all seven fields.
 */
package app.autoclick;

import android.graphics.Rect;

import ai.local.RecognizeImageResult;
import kotlin.jvm.internal.Intrinsics;

public final class LlmRecognizeImageOutcome {
    public final boolean success;
    public final String displayText;
    public final RecognizeImageResult result;
    public final Rect regionRect;
    public final int sentWidth;
    public final int sentHeight;
    public final String error;

    // defaultsMask bits select which optional arguments fall back to null or 0
    public LlmRecognizeImageOutcome(boolean success, String displayText, RecognizeImageResult result, Rect regionRect, int sentWidth, int sentHeight, String error, int defaultsMask) {
        // Only bits 4 through 64 are read; success and displayText have no default, so bits 1 and
        // 2 change nothing. For example, a mask of 120 (8+16+32+64) keeps result but sets
        // regionRect and error to null and both sizes to 0, whatever values were passed.
        RecognizeImageResult result1 = (defaultsMask & 4) != 0 ? null : result;
        Rect regionRect1 = (defaultsMask & 8) != 0 ? null : regionRect;
        int sentWidth1 = (defaultsMask & 16) != 0 ? 0 : sentWidth;
        int sentHeight1 = (defaultsMask & 32) != 0 ? 0 : sentHeight;
        String error1 = (defaultsMask & 64) != 0 ? null : error;
        this.success = success;
        this.displayText = displayText;
        this.result = result1;
        this.regionRect = regionRect1;
        this.sentWidth = sentWidth1;
        this.sentHeight = sentHeight1;
        this.error = error1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LlmRecognizeImageOutcome)) {
            return false;
        }
        LlmRecognizeImageOutcome llmRecognizeImageOutcome = (LlmRecognizeImageOutcome) obj;
        // Objects are compared with the null-safe areEqual and ints and the flag with ==, so two
        // outcomes are equal only when all seven fields match.
        return this.success == llmRecognizeImageOutcome.success && Intrinsics.areEqual(this.displayText, llmRecognizeImageOutcome.displayText) && Intrinsics.areEqual(this.result, llmRecognizeImageOutcome.result) && Intrinsics.areEqual(this.regionRect, llmRecognizeImageOutcome.regionRect) && this.sentWidth == llmRecognizeImageOutcome.sentWidth && this.sentHeight == llmRecognizeImageOutcome.sentHeight && Intrinsics.areEqual(this.error, llmRecognizeImageOutcome.error);
    }

    public final int hashCode() {
        // displayText is hashed without a null check, so it must be non-null for hashCode to work.
        // Each step multiplies the running value by 31 before adding the next field's hash.
        int textHash = ((Boolean.hashCode(this.success) * 31) + this.displayText.hashCode()) * 31;
        RecognizeImageResult recognizeImageResult = this.result;
        // Nullable fields contribute 0 when null, which agrees with equals, where areEqual treats
        // two nulls as equal.
        int resultHash = (textHash + (recognizeImageResult == null ? 0 : recognizeImageResult.hashCode())) * 31;
        Rect rect = this.regionRect;
        int rectHash = (resultHash + (rect == null ? 0 : rect.hashCode())) * 31;
        int widthHash = (rectHash + Integer.hashCode(this.sentWidth)) * 31;
        int heightHash = (widthHash + Integer.hashCode(this.sentHeight)) * 31;
        String str = this.error;
        return heightHash + (str != null ? str.hashCode() : 0);
    }

    /**
     * Prints success, displayText, result, regionRect, sentWidth, sentHeight and error in that
     * order, and null fields appear as "null".
     */
    public final String toString() {
        boolean success = this.success;
        String str = this.displayText;
        RecognizeImageResult recognizeImageResult = this.result;
        Rect rect = this.regionRect;
        int width = this.sentWidth;
        int height = this.sentHeight;
        String str2 = this.error;
        StringBuilder sb = new StringBuilder("LlmRecognizeImageOutcome(success=");
        sb.append(success);
        sb.append(", displayText=");
        sb.append(str);
        sb.append(", result=");
        sb.append(recognizeImageResult);
        sb.append(", regionRect=");
        sb.append(rect);
        sb.append(", sentWidth=");
        sb.append(width);
        sb.append(", sentHeight=");
        sb.append(height);
        sb.append(", error=");
        sb.append(str2);
        sb.append(')');
        return sb.toString();
    }
}
