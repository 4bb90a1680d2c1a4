/*
 * Coroutine body that refreshes the script list and, when editing, fills the schedule form from a
 * stored task. invokeSuspend replaces the contents of scripts with scriptStorage.loadScripts() and
 * sets loaded to true. Only in edit mode, with a non-empty list and a task found under taskId,
 * does it then write that task's script position, hour, minute, daily-repeat flag and enabled flag
 * into the form states. invoke creates a copy bound to the continuation and runs it at once, since
 * the body has no suspension point.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.ScheduledTask;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScheduledTaskStorage;
import com.brinonia.clickpro.data.ScriptStorage;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoadScheduledTaskCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final SnapshotStateList scripts;
    public final ScriptStorage scriptStorage;
    public final boolean editMode;
    public final ScheduledTaskStorage taskStorage;
    public final String taskId;
    public final MutableState<Boolean> loaded;
    public final MutableIntState selectedIndex;
    public final MutableIntState hour;
    public final MutableIntState minute;
    public final MutableState<Boolean> repeatDaily;
    public final MutableState<Boolean> enabled;

    public LoadScheduledTaskCoroutine(SnapshotStateList scripts, ScriptStorage scriptStorage, boolean editMode,
            ScheduledTaskStorage taskStorage, String taskId, MutableState<Boolean> loaded,
            MutableIntState selectedIndex, MutableIntState hour, MutableIntState minute,
            MutableState<Boolean> repeatDaily, MutableState<Boolean> enabled, Continuation continuation) {
        super(2, continuation);
        this.scripts = scripts;
        this.scriptStorage = scriptStorage;
        this.editMode = editMode;
        this.taskStorage = taskStorage;
        this.taskId = taskId;
        this.loaded = loaded;
        this.selectedIndex = selectedIndex;
        this.hour = hour;
        this.minute = minute;
        this.repeatDaily = repeatDaily;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadScheduledTaskCoroutine(this.scripts, this.scriptStorage, this.editMode, this.taskStorage, this.taskId, this.loaded, this.selectedIndex, this.hour, this.minute, this.repeatDaily, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadScheduledTaskCoroutine coroutine = (LoadScheduledTaskCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped and Unit is returned directly. This matches,
        // because the body always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Clearing before addAll makes repeated runs replace the list instead of appending a
        // second copy of every script.
        this.scripts.clear();
        this.scripts.addAll(this.scriptStorage.loadScripts());
        // loaded becomes true even when storage returns no scripts, so an empty list is reported
        // as loaded rather than pending.
        this.loaded.setValue(true);
        // With no scripts there is nothing to select, so the form states keep their current
        // values. Outside edit mode they are never touched.
        if (!this.scripts.isEmpty() && this.editMode) {
            ScheduledTask taskById = this.taskStorage.getTaskById(this.taskId);
            // An unknown taskId leaves every form state as it was.
            if (taskById != null) {
                // position of the task's script in the list, -1 when it is missing
                Iterator iterator = this.scripts.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    // areEqual compares with equals and accepts null on either side, so a null id
                    // matches only a null script id.
                    if (Intrinsics.areEqual(((ScriptItem) iterator.next()).getId(), taskById.getScriptId())) {
                        break;
                    }
                    index++;
                }
                // A script that no longer exists falls back to the first entry. With scripts [a,
                // b, c] and script id b the index is 1; with id z the loop ends at -1 and 0 is
                // stored.
                this.selectedIndex.setIntValue(index >= 0 ? index : 0);
                this.hour.setIntValue(taskById.getHour());
                this.minute.setIntValue(taskById.getMinute());
                this.repeatDaily.setValue(taskById.getRepeatDaily());
                this.enabled.setValue(taskById.getEnabled());
            }
        }
        return Unit.INSTANCE;
    }
}
