/*
 * Compose content lambda that forwards to one of eight screen sections, chosen by screenId. It
 * passes three captured values plus the Composer and the changed int it receives. The captured
 * values are untyped Objects, so each screenId fixes which types first, second and third must
 * hold, and a mismatch fails with a ClassCastException only when the lambda runs. Every case
 * returns whatever its target returns, except id 0, which calls the service's app picker content
 * and then returns Unit itself.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;

import java.util.List;

import app.editor.IntervalInputState;

public final class ScreenRouterLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The types held by first, second and third change with screenId, as the casts in each case
     * show.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int screenId;

    public ScreenRouterLambda(Object first, Object second, Object third, int screenId) {
        this.screenId = screenId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Unlike ComposeScreenLambda and OverlayComposableLambda, this passes the changed int it
        // receives straight to the target, without reworking any stored flags.
        int intValue = ((Integer) changed).intValue();

        switch (this.screenId) {
            // Id 1 needs a List first, a MutableIntState second and a MutableState third.
            case 1: {
                MutableIntState divider = (MutableIntState) this.second;
                MutableState page = (MutableState) this.third;
                return AddActionScreenKt.addActionListSection(
                        (List) this.first,
                        divider,
                        page,
                        composer,
                        intValue
                );
            }
            // Id 0 needs a String first, an ActionType second and the FloatOverlayService itself
            // third.
            case 0: {
                ActionType actionType = (ActionType) this.second;
                FloatOverlayService pickerState = (FloatOverlayService) this.third;
                FloatOverlayService.appPickerContent(
                        (String) this.first,
                        actionType,
                        pickerState,
                        composer,
                        intValue
                );
                return kotlin.Unit.INSTANCE;
            }
            // Id 2 needs a Function0 first. Ids 2 and 4 put the MutableState second, while ids 3,
            // 5, 6 and the default case put it third.
            case 2: {
                MutableState state = (MutableState) this.second;
                SubPageStrings page = (SubPageStrings) this.third;
                return AddActionScreenKt.addActionDialogSection(
                        (kotlin.jvm.functions.Function0) this.first,
                        state,
                        page,
                        composer,
                        intValue
                );
            }
            // Id 3 needs a Context first and SubPageStrings second.
            case 3: {
                SubPageStrings page = (SubPageStrings) this.second;
                MutableState state = (MutableState) this.third;
                return BackupRestoreScreenKt.confirmRestoreButton(
                        (Context) this.first,
                        page,
                        state,
                        composer,
                        intValue
                );
            }
            // Id 4 needs a Function1 first and AppStrings third.
            case 4: {
                MutableState state = (MutableState) this.second;
                AppStrings page = (AppStrings) this.third;
                return IndexScreenKt.indexToolbar(
                        (kotlin.jvm.functions.Function1) this.first,
                        state,
                        page,
                        composer,
                        intValue
                );
            }
            // Id 5 needs AppStrings first and an Activity second.
            case 5: {
                Activity activity = (Activity) this.second;
                MutableState state = (MutableState) this.third;
                return MoreFunctionsScreenKt.languageChooserContent(
                        (AppStrings) this.first,
                        activity,
                        state,
                        composer,
                        intValue
                );
            }
            // Id 6 needs SubPageStrings first and an IntervalInputState second.
            case 6: {
                IntervalInputState intervalState = (IntervalInputState) this.second;
                MutableState state = (MutableState) this.third;
                return ScriptSettingsDialogKt.actionIntervalRow(
                        (SubPageStrings) this.first,
                        intervalState,
                        state,
                        composer,
                        intValue
                );
            }
            // Every id outside 0 to 6, including negative ids, lands here, and first must then be
            // a MutableState.
            default: {
                SubPageStrings page = (SubPageStrings) this.second;
                MutableState state = (MutableState) this.third;
                return VariableManageScreenKt.variableFields(
                        (MutableState) this.first,
                        page,
                        state,
                        composer,
                        intValue
                );
            }
        }
    }
}
