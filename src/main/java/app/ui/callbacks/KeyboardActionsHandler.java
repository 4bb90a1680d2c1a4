/*
 * Connects a text field's keyboard action to the assistant input submit: invoke checks the
 * KeyboardActionScope receiver and then forwards fifteen captured values to
 * SmartAssistantScreenKt.submitInput. Every field is fixed at construction and passed through in
 * constructor order, and the handler keeps no state of its own. SmartAssistantLambda in mode 1
 * calls submitInput with the same layout, so pressing the keyboard action and using that callback
 * go through one code path.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.agent.RulePlanner;
import app.assistant.AssistantSettings;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class KeyboardActionsHandler implements Function1 {
    public final MutableState stateA;
    public final MutableState stateB;
    public final SnapshotStateList listC;
    public final SnapshotStateList listD;
    public final AssistantSettings settingsRepo;
    /**
     * This field holds the CoroutineScope that submitInput receives in its sixth position.
     */
    public final CoroutineScope scriptRepo;
    public final Context context;
    public final MutableState stateM;
    public final MutableState stateN;
    public final RulePlanner launcher;
    public final MutableState stateG;
    public final MutableState stateH;
    public final MutableState stateI;
    public final MutableState stateJ;
    public final MutableState stateK;

    public KeyboardActionsHandler(MutableState stateA, MutableState stateB, SnapshotStateList listC, SnapshotStateList listD, AssistantSettings settingsRepo, CoroutineScope scriptRepo, MutableState stateG, MutableState stateH, MutableState stateI, MutableState stateJ, MutableState stateK, Context context, MutableState stateM, MutableState stateN, RulePlanner launcher) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.listC = listC;
        this.listD = listD;
        this.settingsRepo = settingsRepo;
        this.scriptRepo = scriptRepo;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.context = context;
        this.stateM = stateM;
        this.stateN = stateN;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object scope) {
        // The cast runs before the null check, so a value of another type throws
        // ClassCastException and null fails the check; the scope is not used after that.
        Intrinsics.checkNotNullParameter((KeyboardActionScope) scope, "$this$KeyboardActions");
        // The argument order equals the constructor's, so a new holder must be inserted at the
        // same position in both places.
        SmartAssistantScreenKt.submitInput(this.stateA, this.stateB, this.listC, this.listD, this.settingsRepo, this.scriptRepo, this.stateG, this.stateH, this.stateI, this.stateJ, this.stateK, this.context, this.stateM, this.stateN, this.launcher);
        return Unit.INSTANCE;
    }
}
