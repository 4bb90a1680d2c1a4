/*
 * Packs one of seventeen deferred actions into a single no-argument function, chosen by kind and
 * fed by two untyped operands whose expected types depend on that kind. invoke casts the operands
 * to the types the chosen branch needs, so a mismatch throws ClassCastException only when the
 * function is called. Kinds 0 to 2, kind 15 and the default return a computed value. The rest
 * dispatch an action, set state holders, call callbacks with routes or values, share a backup,
 * clear run logs or update the accessibility helper, and then return Unit.
 */
package app.scripts;

import kotlin.text.Regex;

import app.editor.IntervalUnit;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.paddle.ocr.PaddleOCR;
import com.paddle.ocr.engine.DetectionEngine;
import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.AppBackupData;
import com.brinonia.clickpro.data.GsonProvider;
import com.brinonia.clickpro.data.RunLogStorage;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.data.ConditionRuleStorage;
import com.brinonia.clickpro.data.GlobalVariableStore;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.localization.SubPageStrings;

import java.util.Set;

import kotlin.jvm.functions.Function1;


import app.script.EventKind;

import app.core.AccessibilityServiceHelper;
import app.helpers.ShareHelper;

import org.opencv.core.Mat;

public final class ActionThunk implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Only case 12 sets this; it stays false when the loop count is positive.
        boolean unlimited = false;
        switch (this.kind) {
            case 0:
                return DetectionEngine.b((Mat) this.first, (DetectionEngine) this.second);
            case 1:
                return DetectionEngine.a((Bitmap) this.first, (DetectionEngine) this.second);
            case 2:
                // Searches from the start of the string and returns the first match, or null when
                // there is none.
                return ((Regex) this.first).find((String) this.second, 0);
            case 3:
                FloatOverlayServiceKt.dispatchAction((ActionType) this.first, (Context) this.second);
                // Kinds that only cause a side effect return kotlin.Unit.INSTANCE instead of a result.
                return kotlin.Unit.INSTANCE;
            case 4:
                MutableState mutableState = (MutableState) this.second;
                Set set = FloatOverlayServiceKt.tapActionTypes;
                // Stores the dot's action id in the given state holder.
                mutableState.setValue(((FloatDotData) this.first).getActionId());
                return kotlin.Unit.INSTANCE;
            case 5:
                ((kotlin.jvm.functions.Function1) this.first).invoke((IntervalUnit) this.second);
                return kotlin.Unit.INSTANCE;
            case 6:
                Context context = (Context) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                // Builds an AppBackupData from the constant 1 and the saved scripts, global
                // variables and condition rules, read from their stores at call time, then
                // serialises it with the shared Gson instance.
                String json = GsonProvider.INSTANCE.getGson().toJson(new AppBackupData(1, ScriptStorage.Companion.getInstance(context).loadScripts(), GlobalVariableStore.getInstance(context).getAll(), ConditionRuleStorage.getInstance(context).getAll()));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                // The JSON is shared as plain text under the localized backup title.
                ShareHelper.shareText(context, ((SubPageStrings) this.second).getBackupShareTitle(), json);
                return kotlin.Unit.INSTANCE;
            case 7:
                ((MutableState) this.second).setValue((String) this.first);
                return kotlin.Unit.INSTANCE;
            case 8:
                String id = ((ScriptItem) this.second).getId();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "scriptId");
                // For id abc the route becomes script_editor/abc.
                String route = "script_editor/".concat(id);
                ((kotlin.jvm.functions.Function1) this.first).invoke(route);
                return kotlin.Unit.INSTANCE;
            case 9:
                // A loop count of zero or below passes true: 0 gives true and 3 gives false. Case
                // 12 applies the same rule to a bare id.
                AccessibilityServiceHelper.updateScript(((ScriptItem) this.first).getId(), ((ScriptPlaySettings) this.second).getLoopCount() <= 0);
                return kotlin.Unit.INSTANCE;
            case 10:
                ((MutableState) this.second).setValue(Boolean.FALSE);
                ((kotlin.jvm.functions.Function1) this.first).invoke("vip");
                return kotlin.Unit.INSTANCE;
            case 11:
                RunLogStorage runLogStorage = (RunLogStorage) this.first;
                SnapshotStateList snapshotStateList = (SnapshotStateList) this.second;
                // Overwrites the stored logs with an empty JSON array while holding the storage's
                // lock; commit writes before it returns.
                synchronized (runLogStorage.lock) {
                    runLogStorage.prefs.edit().putString("run_logs", "[]").commit();
                }
                // The shown list is emptied and then refilled from storage, so it matches what is
                // stored.
                snapshotStateList.clear();
                snapshotStateList.addAll(runLogStorage.getAll());
                return kotlin.Unit.INSTANCE;
            case 12:
                if (((ScriptPlaySettings) this.second).getLoopCount() <= 0) {
                    unlimited = true;
                }
                AccessibilityServiceHelper.updateScript((String) this.first, unlimited);
                return kotlin.Unit.INSTANCE;
            case 13:
                String scriptId = (String) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scriptId, "scriptId");
                // The actionId parameter is left empty; for example, id abc yields
                // add_action/abc?actionId=.
                String addRoute = "add_action/" + scriptId + "?actionId=";
                ((kotlin.jvm.functions.Function1) this.first).invoke(addRoute);
                return kotlin.Unit.INSTANCE;
            case 14:
                ((MutableState) this.second).setValue((EventKind) this.first);
                return kotlin.Unit.INSTANCE;
            case 15:
                return PaddleOCR.b((PaddleOCR) this.first, (Bitmap) this.second);
            // Any kind not matched above, including negative ones, lands here and passes a byte
            // array to PaddleOCR.a.
            default:
                return PaddleOCR.a((PaddleOCR) this.first, (byte[]) this.second);
        }
    }
}
