/*
 * Captures one action draft as eighteen final public fields so drafts can be compared by value:
 * equals, hashCode and toString each walk the same fields in declaration order. The constructor
 * rejects null for thirteen arguments, so among the reference fields only type, inputText and
 * pickedImageRef may be null. The two lists are kept as the very objects passed in, so changing
 * them later also changes how the snapshot compares and hashes.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.common.ActionType;

import app.editor.IntervalUnit;

import java.util.List;

public final class ActionDraftSnapshot {
    public final ActionType type;
    /**
     * Coordinates are held as the entered text, not as parsed numbers, so a draft with "05" in
     * inputX is unequal to one with "5".
     */
    public final String inputX;
    public final String inputY;
    public final String inputEndX;
    public final String inputEndY;
    /**
     * The delay is split into its text and an IntervalUnit, and equals needs both to match, so "1"
     * in one unit differs from "1" in another.
     */
    public final String actionDelayText;
    public final IntervalUnit actionDelayUnit;
    public final String inputDuration;
    public final String inputOutputKey;
    public final String inputLlmPrompt;
    public final String inputSourceKey;
    public final String inputText;
    public final boolean inputUseCustomText;
    /**
     * Kept apart from pickedImageRef, which may be null, so both the flag and the reference take
     * part in equality.
     */
    public final boolean pickedImageUriSet;
    public final String pickedImageRef;
    public final String selectedPackageName;
    /**
     * Raw lists compared through their own equals, which for java.util lists means the same size
     * and equal elements in the same order.
     */
    public final List swipeWaypoints;
    public final List ocrJumpRules;

    /**
     * A null for any checked argument makes construction fail before any field is set. type,
     * inputText and pickedImageRef skip the check, and the two booleans cannot be null.
     */
    public ActionDraftSnapshot(ActionType type, String inputX, String inputY, String inputEndX, String inputEndY, String actionDelayText, IntervalUnit actionDelayUnit, String inputDuration, String inputOutputKey, String inputLlmPrompt, String inputSourceKey, String inputText, boolean inputUseCustomText, boolean pickedImageUriSet, String pickedImageRef, String selectedPackageName, List swipeWaypoints, List ocrJumpRules) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputX, "inputX");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputY, "inputY");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputEndX, "inputEndX");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputEndY, "inputEndY");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionDelayText, "actionDelayText");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionDelayUnit, "actionDelayUnit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputDuration, "inputDuration");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputOutputKey, "inputOutputKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputLlmPrompt, "inputLlmPrompt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputSourceKey, "inputSourceKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedPackageName, "selectedPackageName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(swipeWaypoints, "swipeWaypoints");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ocrJumpRules, "ocrJumpRules");
        this.type = type;
        this.inputX = inputX;
        this.inputY = inputY;
        this.inputEndX = inputEndX;
        this.inputEndY = inputEndY;
        this.actionDelayText = actionDelayText;
        this.actionDelayUnit = actionDelayUnit;
        this.inputDuration = inputDuration;
        this.inputOutputKey = inputOutputKey;
        this.inputLlmPrompt = inputLlmPrompt;
        this.inputSourceKey = inputSourceKey;
        this.inputText = inputText;
        this.inputUseCustomText = inputUseCustomText;
        this.pickedImageUriSet = pickedImageUriSet;
        this.pickedImageRef = pickedImageRef;
        this.selectedPackageName = selectedPackageName;
        this.swipeWaypoints = swipeWaypoints;
        this.ocrJumpRules = ocrJumpRules;
    }

    /**
     * type and actionDelayUnit are compared with ==, and every other field through Intrinsics.areEqual. A
     * field added to the class must also be added here, in hashCode and in toString, or equal
     * drafts could hash or print differently.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionDraftSnapshot)) {
            return false;
        }
        ActionDraftSnapshot that = (ActionDraftSnapshot) obj;
        ActionType thatType = that.type;
        return this.type == thatType && kotlin.jvm.internal.Intrinsics.areEqual(this.inputX, that.inputX) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputY, that.inputY) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputEndX, that.inputEndX) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputEndY, that.inputEndY) && kotlin.jvm.internal.Intrinsics.areEqual(this.actionDelayText, that.actionDelayText) && this.actionDelayUnit == that.actionDelayUnit && kotlin.jvm.internal.Intrinsics.areEqual(this.inputDuration, that.inputDuration) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputOutputKey, that.inputOutputKey) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputLlmPrompt, that.inputLlmPrompt) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputSourceKey, that.inputSourceKey) && kotlin.jvm.internal.Intrinsics.areEqual(this.inputText, that.inputText) && this.inputUseCustomText == that.inputUseCustomText && this.pickedImageUriSet == that.pickedImageUriSet && kotlin.jvm.internal.Intrinsics.areEqual(this.pickedImageRef, that.pickedImageRef) && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedPackageName, that.selectedPackageName) && kotlin.jvm.internal.Intrinsics.areEqual(this.swipeWaypoints, that.swipeWaypoints) && kotlin.jvm.internal.Intrinsics.areEqual(this.ocrJumpRules, that.ocrJumpRules);
    }

    @Override
    public final int hashCode() {
        ActionType actionType = this.type;
        // A null type hashes as 0, which agrees with equals, where two null types compare equal
        // through ==.
        int hashCode = actionType == null ? 0 : actionType.hashCode();
        // Seventeen fields follow type, in the same order as equals. The booleans are boxed here
        // and hash as Boolean values: 1231 for true and 1237 for false.
        Object[] fields = {this.inputX, this.inputY, this.inputEndX, this.inputEndY, this.actionDelayText, this.actionDelayUnit, this.inputDuration, this.inputOutputKey, this.inputLlmPrompt, this.inputSourceKey, this.inputText, this.inputUseCustomText, this.pickedImageUriSet, this.pickedImageRef, this.selectedPackageName, this.swipeWaypoints, this.ocrJumpRules};
        for (Object field : fields) {
            // Each step multiplies by 31 and adds the field's hash, with null giving 0; for
            // example, a running value of 2 and a field hash of 5 give 67. Overflow wraps, as int
            // arithmetic does.
            hashCode = hashCode * 31 + java.util.Objects.hashCode(field);
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        // Prints every field with its current value, lists through their own toString; null
        // strings print as "null".
        return "ActionDraftSnapshot(selectedType=" + this.type + ", inputX=" + this.inputX + ", inputY=" + this.inputY + ", inputEndX=" + this.inputEndX + ", inputEndY=" + this.inputEndY + ", actionDelayText=" + this.actionDelayText + ", actionDelayUnit=" + this.actionDelayUnit + ", inputDuration=" + this.inputDuration + ", inputOutputKey=" + this.inputOutputKey + ", inputLlmPrompt=" + this.inputLlmPrompt + ", inputSourceKey=" + this.inputSourceKey + ", inputText=" + this.inputText + ", inputUseCustomText=" + this.inputUseCustomText + ", pickedImageUriSet=" + this.pickedImageUriSet + ", pickedImageRef=" + this.pickedImageRef + ", selectedPackageName=" + this.selectedPackageName + ", swipeWaypoints=" + this.swipeWaypoints + ", ocrJumpRules=" + this.ocrJumpRules + ")";
    }
}
