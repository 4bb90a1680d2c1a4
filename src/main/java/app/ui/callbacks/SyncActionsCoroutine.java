/*
 * Coroutine body that refills the editable action list from the script held in a Compose state. It
 * skips the refill when ScriptEditorScreenKt.isLoading reports true for the loading state. create
 * builds a fresh copy for each launch, invoke runs it once, and invokeSuspend finishes without
 * suspending.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.core.FailureUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;

import java.util.List;

public final class SyncActionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateList actionList;
    public final MutableState loadingState;
    public final MutableState scriptState;

    public SyncActionsCoroutine(SnapshotStateList actionList, MutableState loadingState, MutableState scriptState, Continuation continuation) {
        super(2, continuation);
        this.actionList = actionList;
        this.loadingState = loadingState;
        this.scriptState = scriptState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SyncActionsCoroutine(this.actionList, this.loadingState, this.scriptState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SyncActionsCoroutine coroutine = (SyncActionsCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resume result is rethrown before the list is touched.
        FailureUtils.throwIfFailed(result);
        // When isLoading is true, the list is left exactly as it is.
        if (!ScriptEditorScreenKt.isLoading(this.loadingState)) {
            // The list is cleared first, so it ends up holding only the script's actions rather
            // than a merge with its old contents.
            this.actionList.clear();
            ScriptItem script = (ScriptItem) this.scriptState.getValue();
            List<ScriptAction> actions;
            if (script != null) {
                actions = script.getActions();
            } else {
                actions = null;
            }
            // A null script or a null actions list both leave the list empty after the clear
            // above.
            this.actionList.addAll(actions == null ? CollectionsKt.emptyList() : actions);
        }
        return Unit.INSTANCE;
    }
}
