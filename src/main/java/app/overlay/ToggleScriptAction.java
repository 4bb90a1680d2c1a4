/*
 * No-argument action with two behaviors: kind 0 passes a script's id and the flag to
 * AccessibilityServiceHelper.updateScript, and kind 1 runs a close callback, but only when the
 * flag is false.
 */
package app.overlay;

import app.core.AccessibilityServiceHelper;

import kotlin.Unit;

import com.brinonia.clickpro.common.ScriptItem;

import kotlin.jvm.functions.Function0;

public final class ToggleScriptAction implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    /**
     * Kind 0 hands the given script to the accessibility service (updateScript, the flag is autoStart).
     */
    public ToggleScriptAction(ScriptItem script, boolean enabled) {
        this.kind = 0;
        this.target = script;
        this.enabled = enabled;
    }

    /**
     * Kind 1 stores the callback in target, and it may be null, in which case invoke does nothing.
     */
    public ToggleScriptAction(boolean enabled, Function0 onClose) {
        this.kind = 1;
        this.enabled = enabled;
        this.target = onClose;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                {
                    AccessibilityServiceHelper.updateScript(((ScriptItem) target).getId(), enabled);
                    return unit;
                }
            default:
                // When enabled is true nothing happens, so this action closes only when the flag
                // is false.
                if (!enabled) {
                    Function0 onClose = (Function0) target;
                    if (onClose != null) {
                        onClose.invoke();
                    }
                }
                return unit;
        }
    }
}
