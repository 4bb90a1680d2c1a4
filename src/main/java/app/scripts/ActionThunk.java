package app.scripts;

import F3.j_2;

import app.editor.IntervalUnit;

import V1.t_2;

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

import k2.k_2;

import l2.i_2;

import app.script.EventKind;

import app.core.AccessibilityServiceHelper;
import app.helpers.ShareHelper;

import org.opencv.core.Mat;

public final class ActionThunk implements k2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Each kind casts first and second to its own types, so the pair passed in must match the kind
     * or invoke throws ClassCastException.
     */
    public ActionThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Only kind 12 sets this flag.
        boolean unlimited = false;
        switch (this.kind) {
            case 0:
                return DetectionEngine.b((Mat) this.first, (DetectionEngine) this.second);
            case 1:
                return DetectionEngine.a((Bitmap) this.first, (DetectionEngine) this.second);
            case 2:
                return ((j_2) this.first).a((String) this.second);
            case 3:
                FloatOverlayServiceKt.dispatchAction((ActionType) this.first, (Context) this.second);
                // Kinds that only cause a side effect return t_2.a instead of a result.
                return t_2.a;
            case 4:
                MutableState mutableState = (MutableState) this.second;
                Set set = FloatOverlayServiceKt.tapActionTypes;
                mutableState.setValue(((FloatDotData) this.first).getActionId());
                return t_2.a;
            case 5:
                ((k_2) this.first).invoke((IntervalUnit) this.second);
                return t_2.a;
            case 6:
                Context context = (Context) this.first;
                i_2.f(context, "context");
                // Every stored script, global variable and condition rule goes into one JSON
                // string, which is then shared as plain text.
                String json = GsonProvider.INSTANCE.getGson().toJson(new AppBackupData(0, ScriptStorage.Companion.getInstance(context).loadScripts(), GlobalVariableStore.getInstance(context).getAll(), ConditionRuleStorage.getInstance(context).getAll(), 1, null));
                i_2.e(json, "toJson(...)");
                ShareHelper.shareText(context, ((SubPageStrings) this.second).getBackupShareTitle(), json);
                return t_2.a;
            case 7:
                ((MutableState) this.second).setValue((String) this.first);
                return t_2.a;
            case 8:
                String id = ((ScriptItem) this.second).getId();
                i_2.f(id, "scriptId");
                String route = "script_editor/".concat(id);
                ((k_2) this.first).invoke(route);
                return t_2.a;
            case 9:
                // A loop count of zero or below means the script loops without limit. Kind 12
                // applies the same rule to a bare id.
                AccessibilityServiceHelper.updateScript(((ScriptItem) this.first).getId(), ((ScriptPlaySettings) this.second).getLoopCount() <= 0);
                return t_2.a;
            // The state is set to false before navigating to vip.
            case 10:
                ((MutableState) this.second).setValue(Boolean.FALSE);
                ((k_2) this.first).invoke("vip");
                return t_2.a;
            case 11:
                RunLogStorage runLogStorage = (RunLogStorage) this.first;
                SnapshotStateList snapshotStateList = (SnapshotStateList) this.second;
                // commit writes synchronously, so the stored log is already empty when the list
                // reloads below.
                synchronized (runLogStorage.lock) {
                    runLogStorage.prefs.edit().putString("run_logs", "[]").commit();
                }
                // The list is refilled from storage, not just cleared, so it shows exactly what
                // the store now holds.
                snapshotStateList.clear();
                snapshotStateList.addAll(runLogStorage.getAll());
                return t_2.a;
            case 12:
                if (((ScriptPlaySettings) this.second).getLoopCount() <= 0) {
                    unlimited = true;
                }
                AccessibilityServiceHelper.updateScript((String) this.first, unlimited);
                return t_2.a;
            case 13:
                String scriptId = (String) this.second;
                i_2.f(scriptId, "scriptId");
                String addRoute = "add_action/" + scriptId + "?actionId=";
                ((k_2) this.first).invoke(addRoute);
                return t_2.a;
            case 14:
                ((MutableState) this.second).setValue((EventKind) this.first);
                return t_2.a;
            case 15:
                return PaddleOCR.b((PaddleOCR) this.first, (Bitmap) this.second);
            // Any kind outside 0 to 15 falls through to PaddleOCR.a with a byte array.
            default:
                return PaddleOCR.a((PaddleOCR) this.first, (byte[]) this.second);
        }
    }
}
