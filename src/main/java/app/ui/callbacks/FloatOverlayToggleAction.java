/*
 * Click handler whose behaviour depends on which constructor built it. The two constructors differ
 * only in argument order and in the kind they set. Kind 0 records the script as the overlay
 * service's current script, schedules its start through OverlayController, and opens the editor
 * only when visibleState is false. Kind 1 hides the overlay controls when visibleState is true,
 * and otherwise opens the editor.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.overlay.OverlayController;

import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FloatOverlayToggleAction implements Function0 {
    public final int kind;
    public final Context context;
    public final MutableState visibleState;
    public final String scriptName;

    public FloatOverlayToggleAction(String scriptName, MutableState visibleState, Context context) {
        // Kind 0 selects the start-script branch in invoke.
        this.kind = 0;
        this.scriptName = scriptName;
        this.visibleState = visibleState;
        this.context = context;
    }

    public FloatOverlayToggleAction(Context context, MutableState visibleState, String scriptName) {
        // Any kind other than 0 takes the hide-or-open branch in invoke.
        this.kind = 1;
        this.context = context;
        this.visibleState = visibleState;
        this.scriptName = scriptName;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String scriptName = this.scriptName;
        Context context = this.context;
        State visibleState = this.visibleState;
        switch (this.kind) {
            case 0:
                FloatOverlayService.currentScriptId = scriptName;
                OverlayController.scheduleScriptStart(scriptName, null);
                // The start is scheduled before this check, so when the editor opens, it opens in
                // addition to the scheduled start, not instead of it.
                if (!(Boolean) visibleState.getValue()) {
                    ScriptEditorScreenKt.openScriptEditor(context, scriptName);
                }
                return unit;
            default:
                if ((Boolean) visibleState.getValue()) {
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    OverlayController.hidePosition(context);
                    // The action string is delivered through startService, so a running
                    // FloatOverlayService receives it in onStartCommand.
                    Intent intent = new Intent(context, FloatOverlayService.class);
                    intent.setAction("hide_control");
                    context.startService(intent);
                } else {
                    ScriptEditorScreenKt.openScriptEditor(context, scriptName);
                }
                return unit;
        }
    }
}
