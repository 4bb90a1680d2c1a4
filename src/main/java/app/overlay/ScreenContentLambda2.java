/*
 * Stores up to four captured values and forwards them to one of five content functions when called
 * with a composer and change flags. kind 0 is a FloatOverlayService file entry, 1 the index screen
 * actions, 2 the interval settings, 3 the assistant list, and any other value the variable dialog.
 * Unlike the sibling holders, it passes the incoming flags on as received. It returns whatever the
 * target returns rather than Unit.
 */
package app.overlay;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

import java.io.File;
import java.util.List;

import app.assistant.AssistantSettings;
import app.editor.IntervalInputState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    /**
     * The four-slot constructor takes kind last, and the file-entry constructor fixes it to 0.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContentLambda2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The file goes to third and the second string to second, the slots case 0 reads them from, so
     * the parameter order differs from the slot order.
     */
    public ScreenContentLambda2(String str, File file, String str2, FloatOverlayService floatOverlayService) {
        this.kind = 0;
        this.first = str;
        this.third = file;
        this.second = str2;
        this.fourth = floatOverlayService;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // Unboxing throws if the second argument is null; every branch does the same.
                int intValue = (Integer) changedObj;
                String str = (String) this.second;
                FloatOverlayService floatOverlayService = (FloatOverlayService) this.fourth;
                return FloatOverlayService.fileEntryContent((String) this.first, (File) this.third, str, floatOverlayService, composer, intValue);
            case 1:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = (Integer) changedObj;
                AppStrings appStrings = (AppStrings) this.first;
                Function0 actionCallback = (Function0) this.second;
                Function0 actionCallback2 = (Function0) this.third;
                Function0 actionCallback3 = (Function0) this.fourth;
                return IndexScreenKt.indexActionsContent(appStrings, actionCallback, actionCallback2, actionCallback3, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) composerObj;
                int intValue3 = (Integer) changedObj;
                // first and third both hold IntervalInputState, so swapping them passes every
                // cast; second must be SubPageStrings and fourth a MutableState.
                return ScriptSettingsDialogKt.intervalSettingsContent((IntervalInputState) this.first, (SubPageStrings) this.second, (IntervalInputState) this.third, (MutableState) this.fourth, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) composerObj;
                int intValue4 = (Integer) changedObj;
                // first must be a List, second a Context, third AssistantSettings and fourth the
                // callback, or the casts throw.
                return SmartAssistantScreenKt.assistantListContent((List) this.first, (Context) this.second, (AssistantSettings) this.third, (Function0) this.fourth, composer4, intValue4);
            default:
                Composer composer5 = (Composer) composerObj;
                int intValue5 = (Integer) changedObj;
                // All four slots hold MutableState, so a wrong order passes every cast; the slot
                // order must match variableDialogContent's parameter order.
                MutableState mutableState = (MutableState) this.first;
                MutableState markerGroupsState = (MutableState) this.second;
                MutableState markerSelectedNamespace = (MutableState) this.third;
                MutableState mutableState2 = (MutableState) this.fourth;
                return VariableManageScreenKt.variableDialogContent(mutableState, markerGroupsState, markerSelectedNamespace, mutableState2, composer5, intValue5);
        }
    }
}
