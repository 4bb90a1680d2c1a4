package app.ui.callbacks;

import com.brinonia.clickpro.common.ActionType;

import app.editor.IntervalUnit;

import java.util.List;

/**
 * Value snapshot of every field in the add-action editor. Two snapshots are equal only when all
 * eighteen fields match, so comparing against an earlier snapshot picks up any single edit.
 */
public final class ActionDraftSnapshot {
    public final ActionType type;
    public final String inputX;
    public final String inputY;
    public final String inputEndX;
    public final String inputEndY;
    public final String actionDelayText;
    public final IntervalUnit actionDelayUnit;
    public final String inputDuration;
    public final String inputOutputKey;
    public final String inputLlmPrompt;
    public final String inputSourceKey;
    public final String inputText;
    public final boolean inputUseCustomText;
    public final boolean pickedImageUriSet;
    public final String pickedImageRef;
    public final String selectedPackageName;
    public final List swipeWaypoints;
    public final List ocrJumpRules;

    public ActionDraftSnapshot(ActionType type, String inputX, String inputY, String inputEndX, String inputEndY, String actionDelayText, IntervalUnit actionDelayUnit, String inputDuration, String inputOutputKey, String inputLlmPrompt, String inputSourceKey, String inputText, boolean inputUseCustomText, boolean pickedImageUriSet, String pickedImageRef, String selectedPackageName, List swipeWaypoints, List ocrJumpRules) {
        // Every reference field goes through this call except type, inputText and pickedImageRef.
        // hashCode maps a null type or a null pickedImageRef to 0.
        l2.i_2.f(inputX, "inputX");
        l2.i_2.f(inputY, "inputY");
        l2.i_2.f(inputEndX, "inputEndX");
        l2.i_2.f(inputEndY, "inputEndY");
        l2.i_2.f(actionDelayText, "actionDelayText");
        l2.i_2.f(actionDelayUnit, "actionDelayUnit");
        l2.i_2.f(inputDuration, "inputDuration");
        l2.i_2.f(inputOutputKey, "inputOutputKey");
        l2.i_2.f(inputLlmPrompt, "inputLlmPrompt");
        l2.i_2.f(inputSourceKey, "inputSourceKey");
        l2.i_2.f(selectedPackageName, "selectedPackageName");
        l2.i_2.f(swipeWaypoints, "swipeWaypoints");
        l2.i_2.f(ocrJumpRules, "ocrJumpRules");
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
     * type and actionDelayUnit are compared with ==, and every other field through l2.i_2.a. A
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
        return this.type == thatType && l2.i_2.a(this.inputX, that.inputX) && l2.i_2.a(this.inputY, that.inputY) && l2.i_2.a(this.inputEndX, that.inputEndX) && l2.i_2.a(this.inputEndY, that.inputEndY) && l2.i_2.a(this.actionDelayText, that.actionDelayText) && this.actionDelayUnit == that.actionDelayUnit && l2.i_2.a(this.inputDuration, that.inputDuration) && l2.i_2.a(this.inputOutputKey, that.inputOutputKey) && l2.i_2.a(this.inputLlmPrompt, that.inputLlmPrompt) && l2.i_2.a(this.inputSourceKey, that.inputSourceKey) && l2.i_2.a(this.inputText, that.inputText) && this.inputUseCustomText == that.inputUseCustomText && this.pickedImageUriSet == that.pickedImageUriSet && l2.i_2.a(this.pickedImageRef, that.pickedImageRef) && l2.i_2.a(this.selectedPackageName, that.selectedPackageName) && l2.i_2.a(this.swipeWaypoints, that.swipeWaypoints) && l2.i_2.a(this.ocrJumpRules, that.ocrJumpRules);
    }

    /**
     * Folds the fields in with multiplier 31, in the same order as equals. Keep this set of fields
     * identical to the one equals compares.
     */
    @Override
    public final int hashCode() {
        ActionType actionType = this.type;
        int hashCode = (actionType == null ? 0 : actionType.hashCode()) * 31;
        hashCode = androidx.compose.animation.W_2.d(androidx.compose.animation.W_2.d(androidx.compose.animation.W_2.d(androidx.compose.animation.W_2.d(hashCode, 31, this.inputX), 31, this.inputY), 31, this.inputEndX), 31, this.inputEndY);
        hashCode = androidx.compose.animation.W_2.d((this.actionDelayUnit.hashCode() + androidx.compose.animation.W_2.d(hashCode, 31, this.actionDelayText)) * 31, 31, this.inputDuration);
        hashCode = androidx.compose.animation.W_2.d(androidx.compose.animation.W_2.d(androidx.compose.animation.W_2.d(hashCode, 31, this.inputOutputKey), 31, this.inputLlmPrompt), 31, this.inputSourceKey);
        hashCode = androidx.compose.animation.W_2.e(androidx.compose.animation.W_2.e(androidx.compose.animation.W_2.d(hashCode, 31, this.inputText), 31, this.inputUseCustomText), 31, this.pickedImageUriSet);
        String pickedImageRef = this.pickedImageRef;
        return this.ocrJumpRules.hashCode() + androidx.compose.animation.W_2.f(this.swipeWaypoints, androidx.compose.animation.W_2.d((hashCode + (pickedImageRef == null ? 0 : pickedImageRef.hashCode())) * 31, 31, this.selectedPackageName), 31);
    }

    @Override
    public final String toString() {
        // The type field is printed under the label "selectedType", not "type". Anything that
        // reads this text must use that label.
        return "ActionDraftSnapshot(selectedType=" + this.type + ", inputX=" + this.inputX + ", inputY=" + this.inputY + ", inputEndX=" + this.inputEndX + ", inputEndY=" + this.inputEndY + ", actionDelayText=" + this.actionDelayText + ", actionDelayUnit=" + this.actionDelayUnit + ", inputDuration=" + this.inputDuration + ", inputOutputKey=" + this.inputOutputKey + ", inputLlmPrompt=" + this.inputLlmPrompt + ", inputSourceKey=" + this.inputSourceKey + ", inputText=" + this.inputText + ", inputUseCustomText=" + this.inputUseCustomText + ", pickedImageUriSet=" + this.pickedImageUriSet + ", pickedImageRef=" + this.pickedImageRef + ", selectedPackageName=" + this.selectedPackageName + ", swipeWaypoints=" + this.swipeWaypoints + ", ocrJumpRules=" + this.ocrJumpRules + ")";
    }
}
