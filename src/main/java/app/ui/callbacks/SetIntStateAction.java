/*
 * Sets an int state to a fixed value when invoked. Any non-zero variant first reads
 * UploadScriptScreenKt.httpClient, and every path ends with target holding value.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;

import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

public final class SetIntStateAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final int value;
    public final MutableIntState target;

    /**
     * variant chooses the branch in invoke: 0 writes directly, and any other value takes the
     * default branch.
     */
    public SetIntStateAction(int value, MutableIntState target, int variant) {
        this.variant = variant;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                this.target.setIntValue(this.value);
                return unit;
            default: {
                // reading the field makes sure UploadScriptScreenKt is initialized; the value is not used
                var screenValue = UploadScriptScreenKt.httpClient;
                this.target.setIntValue(this.value);
                return unit;
            }
        }
    }
}
