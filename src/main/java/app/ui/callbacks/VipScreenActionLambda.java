/*
 * Click handler that calls VipScreenKt.handleBackNavigation with its captured callback, flag,
 * duration and five states, then returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.screens.VipScreenKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class VipScreenActionLambda implements Function0 {
    public final int kind;
    public final Function0 onClick;
    public final MutableState selectedState;
    public final boolean enabled;
    /**
     * Handed to handleBackNavigation unchanged. This class does no timing of its own.
     */
    public final long durationMs;
    public final MutableState expandedState;
    public final MutableState textState;
    public final MutableState focusState;
    public final MutableState hoverState;

    public VipScreenActionLambda(Function0 onClick, MutableState selectedState, boolean enabled, long durationMs, MutableState expandedState, MutableState textState, MutableState focusState, MutableState hoverState, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.selectedState = selectedState;
        this.enabled = enabled;
        this.durationMs = durationMs;
        this.expandedState = expandedState;
        this.textState = textState;
        this.focusState = focusState;
        this.hoverState = hoverState;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call with the same arguments, so what runs does not depend
        // on kind.
        if (this.kind != 0) {
            VipScreenKt.handleBackNavigation(this.onClick, this.selectedState, this.enabled, this.durationMs, this.expandedState, this.textState, this.focusState, this.hoverState);
        } else {
            VipScreenKt.handleBackNavigation(this.onClick, this.selectedState, this.enabled, this.durationMs, this.expandedState, this.textState, this.focusState, this.hoverState);
        }
        return Unit.INSTANCE;
    }
}
