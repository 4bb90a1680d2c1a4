/*
 * Click action whose Object fields change meaning with kind. Kind 0 reads payload as a Function2,
 * extra and state as MutableIntState, and fallback as a Function0. Every other kind reads payload
 * as a Context, fallback as a ScriptStorage, extra as a script id String and state as a
 * MutableState. In both modes enabled picks between two actions, so the constructor's argument
 * types must match the kind.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;

import app.core.AccessibilityServiceHelper;
import app.overlay.OverlayController;
import app.overlay.ScriptItemActionHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ToggleServiceAction implements Function0 {
    public final Object extra;
    public final boolean enabled;
    public final Object payload;
    public final Object fallback;
    public final MutableState state;
    public final int kind;

    public ToggleServiceAction(boolean enabled, Object payload, Object fallback, Object extra, MutableState state, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.payload = payload;
        this.fallback = fallback;
        this.extra = extra;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.enabled) {
                    Function2 onChange = (Function2) this.payload;
                    if (onChange != null) {
                        // extra supplies the first int and state the second.
                        onChange.invoke((Object) ((MutableIntState) this.extra).getIntValue(), (Object) ((MutableIntState) this.state).getIntValue());
                    }
                } else {
                    ((Function0) this.fallback).invoke();
                }
                return Unit.INSTANCE;
            default:
                boolean enabled = this.enabled;
                Context context = (Context) this.payload;
                ScriptStorage storage = (ScriptStorage) this.fallback;
                String scriptId = (String) this.extra;
                MutableState state = (MutableState) this.state;
                if (enabled) {
                    // AutoClickAccessibilityService.instance is read and null-checked separately
                    // each time, so a missing service skips that step without stopping the others.
                    AutoClickAccessibilityService service = AutoClickAccessibilityService.instance;
                    if (service != null) {
                        service.stopExecution();
                    }
                    AutoClickAccessibilityService service2 = AutoClickAccessibilityService.instance;
                    if (service2 != null) {
                        service2.stopRequested = true;
                    }
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    Context serviceContext = AutoClickAccessibilityService.instance;
                    // With no service instance, cancelCountdown receives null; otherwise it gets
                    // the service's application context.
                    OverlayController.cancelCountdown(serviceContext != null ? serviceContext.getApplicationContext() : null);
                } else {
                    // When disabled, the script id, storage and state are handed to a
                    // ScriptItemActionHandler, which ensureServiceConnected receives along with
                    // the context.
                    AccessibilityServiceHelper.ensureServiceConnected(context, new ScriptItemActionHandler(storage, context, scriptId, state, 4));
                }
                return Unit.INSTANCE;
        }
    }
}
