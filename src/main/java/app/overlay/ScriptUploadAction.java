/*
 * Backs several button handlers on the script, upload and VIP screens, sharing one class through
 * an integer kind set by its constructor. Each constructor stores its arguments in the shared
 * payload, context and data slots, plus up to three states. invoke casts the slots back to the
 * types that constructor took. The handlers read and write Compose MutableState objects held by
 * the calling screen, and some call storage, navigation or a coroutine launch.
 */
package app.overlay;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.ui.nav.CallbackDispatcher;
import app.assistant.AssistantSettings;
import app.ui.callbacks.PermissionLocationRequest;
import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.data.StorageProvider;
import com.brinonia.clickpro.data.UploadDraftStorage;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.OkHttpClient;

import java.util.Set;

/**
 * Which constructor built an instance decides both the kind and the meaning of each slot; the two
 * must stay in step with the casts in invoke.
 */
public final class ScriptUploadAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object payload;
    public final /* synthetic */ MutableState stateA;
    public final /* synthetic */ Object context;
    public final /* synthetic */ Object data;
    public final /* synthetic */ MutableState stateB;

    /**
     * Kind 0 holds the tapped dot's data in payload and a script id in data.
     */
    public /* synthetic */ ScriptUploadAction(FloatDotData floatDotData, Context context, String scriptId, MutableState stateA, MutableState stateB) {
        this.kind = 0;
        this.payload = floatDotData;
        this.context = context;
        this.data = scriptId;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Kind 1 holds the save callback in payload; stateA holds the action being edited and stateB
     * its draft text.
     */
    public /* synthetic */ ScriptUploadAction(Context context, String scriptId, Function0 onSaved, MutableState stateA, MutableState stateB) {
        this.kind = 1;
        this.context = context;
        this.data = scriptId;
        this.payload = onSaved;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Kind 2 stores a third state in the context slot.
     */
    public /* synthetic */ ScriptUploadAction(String firstValue, String secondValue, MutableState stateA, MutableState stateB, MutableState extraState) {
        this.kind = 2;
        this.data = firstValue;
        this.payload = secondValue;
        this.stateA = stateA;
        this.stateB = stateB;
        this.context = extraState;
    }

    /**
     * Kind 3 holds a navigation function in payload and the script item in data.
     */
    public /* synthetic */ ScriptUploadAction(Context context, Function1 navigate, ScriptItem scriptItem, MutableState stateA, MutableState stateB) {
        this.kind = 3;
        this.context = context;
        this.payload = navigate;
        this.data = scriptItem;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Kind 4 holds the scope in payload and the assistant settings in data.
     */
    public /* synthetic */ ScriptUploadAction(CoroutineScope coroutineScope, MutableState stateA, Context context, AssistantSettings settings, MutableState stateB) {
        this.kind = 4;
        this.payload = coroutineScope;
        this.stateA = stateA;
        this.context = context;
        this.data = settings;
        this.stateB = stateB;
    }

    /**
     * This constructor sets kind 6, which invoke handles in its default branch.
     */
    public /* synthetic */ ScriptUploadAction(CoroutineScope coroutineScope, MutableState stateA, MutableState stateB, MutableState extraState, MarketRepository marketRepository) {
        this.kind = 6;
        this.payload = coroutineScope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.context = extraState;
        this.data = marketRepository;
    }

    /**
     * Kind 5 holds the draft storage in payload, the draft id in data and a third state in
     * context.
     */
    public /* synthetic */ ScriptUploadAction(UploadDraftStorage uploadDraftStorage, String draftId, MutableState stateA, MutableState stateB, MutableState extraState) {
        this.kind = 5;
        this.payload = uploadDraftStorage;
        this.data = draftId;
        this.stateA = stateA;
        this.stateB = stateB;
        this.context = extraState;
    }

    @Override
    public final Object invoke() {
        StorageProvider storageProvider = StorageProvider.INSTANCE;
        // Used as the edit text when the matched action has no text.
        String fallbackText = "";
        // Stays null when no action in the script has the tapped id.
        Object match = null;
        MutableState stateB = this.stateB;
        MutableState stateA = this.stateA;
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object context = this.context;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
                String actionId = ((FloatDotData) payload).getActionId();
                // A missing script or a null action list ends the handler without touching any
                // state.
                ScriptItem findScript = storageProvider.getHistoryStore((Context) context).findScript((String) data);
                if (findScript != null) {
                    Iterable actions = findScript.getActions();
                    if (actions != null) {
                        for (Object candidate : actions) {
                            // The first action whose id equals the tapped id wins; later
                            // duplicates are ignored.
                            if (Intrinsics.areEqual(((ScriptAction) candidate).getId(), actionId)) {
                                match = candidate;
                                break;
                            }
                        }
                        ScriptAction scriptAction = (ScriptAction) match;
                        // Editing opens only for image recognition actions; other types leave both
                        // states as they were.
                        if (scriptAction != null && scriptAction.getType() == ActionType.LLM_RECOGNIZE_IMAGE) {
                            stateA.setValue(actionId);
                            String text = scriptAction.getText();
                            if (text != null) {
                                fallbackText = text;
                            }
                            // A null action text shows as an empty edit field, not as null.
                            stateB.setValue(fallbackText);
                        }
                    }
                }
                return unit;
            case 1:
                Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
                String editingActionId = (String) stateA.getValue();
                // With no action being edited (stateA null), the tap saves nothing and the
                // callback does not run.
                if (editingActionId != null) {
                    // Leading and trailing whitespace is trimmed, so "  hi " is saved as "hi".
                    String trimmed = StringsKt.trim((CharSequence) (String) stateB.getValue()).toString();
                    storageProvider.getHistoryStore((Context) context).updateActions((String) data, (Function1) new CallbackDispatcher(1, editingActionId, trimmed));
                    // The edit state is cleared before the callback runs, so the callback sees no
                    // open editor.
                    stateA.setValue(null);
                    ((Function0) payload).invoke();
                }
                return unit;
            case 2:
                stateA.setValue((String) data);
                stateB.setValue((String) payload);
                ((MutableState) context).setValue((Object) Boolean.FALSE);
                return unit;
            case 3:
                // The menu flag is cleared first, whatever the outcome.
                IndexScreenKt.setFlagState(stateA, false);
                Context appContext = AuthStorage.appContext;
                if (!AuthStorage.isLoggedIn()) {
                    // When not logged in, a toast is shown and the handler navigates to the
                    // "login" route.
                    Toast.makeText((Context) context, "请先登录后再上传脚本", Toast.LENGTH_SHORT).show();
                    ((Function1) payload).invoke("login");
                } else if (((ScriptItem) data).getActions().isEmpty()) {
                    // An empty action list shows a toast and does not navigate.
                    Toast.makeText((Context) context, "脚本没有动作，无法上传", Toast.LENGTH_SHORT).show();
                } else {
                    String id = ((ScriptItem) data).getId();
                    Intrinsics.checkNotNullParameter(id, "scriptId");
                    ((Function1) payload).invoke("upload_script/".concat(id));
                }
                // stateB is cleared on all three paths.
                stateB.setValue(null);
                return unit;
            case 4:
                // stateA is set to true before the launch, so the screen changes state before the
                // request runs; the same states are passed to the coroutine.
                this.stateA.setValue(Boolean.TRUE);
                BuildersKt.launch((CoroutineScope) payload, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new PermissionLocationRequest((Context) context, (AssistantSettings) data, this.stateB, this.stateA));
                return unit;
            case 5:
                OkHttpClient httpClient = UploadScriptScreenKt.httpClient;
                stateA.setValue(null);
                // Kind 5 clears the edit states and the third state, then drops any stored icon
                // for the draft.
                stateB.setValue("");
                ((MutableState) context).setValue(null);
                String draftId = (String) data;
                UploadDraftStorage uploadDraftStorage = (UploadDraftStorage) payload;
                uploadDraftStorage.getClass();
                // A blank draft id skips the removal; an id of "d1" removes the key
                // "upload_icon_d1".
                if (!StringsKt.isBlank(draftId)) {
                    // apply writes the change to storage in the background and returns at once.
                    uploadDraftStorage.prefs.edit().remove("upload_icon_" + draftId).apply();
                }
                return unit;
            default:
                // Kind 6 hands the scope, the three states and the repository to refreshVipStatus.
                VipScreenKt.refreshVipStatus((CoroutineScope) payload, stateA, stateB, (MutableState) context, (MarketRepository) data);
                return unit;
        }
    }
}
