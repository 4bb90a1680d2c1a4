/*
 * Builds a ScheduledTask from the schedule form states, stores it, asks TaskScheduler to
 * reschedule everything, and then calls onSaved. In edit mode the task keeps its existing id and
 * last run date, and its previous alarm is cancelled first. Otherwise it gets a new id from the
 * current time in milliseconds. With an empty script list invoke does nothing at all, and onSaved
 * is not called either.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.ScheduledTask;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScheduledTaskStorage;

import app.overlay.TaskScheduler;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SaveScheduledTaskAction implements Function0 {
    public final SnapshotStateList scripts;
    public final boolean editMode;
    public final ScheduledTaskStorage taskStorage;
    public final String taskId;
    public final Context context;
    public final Function0 onSaved;
    public final MutableIntState selectedIndexState;
    public final MutableIntState hourState;
    public final MutableIntState minuteState;
    public final MutableState repeatDailyState;
    public final MutableState enabledState;

    public SaveScheduledTaskAction(SnapshotStateList scripts, boolean editMode, ScheduledTaskStorage taskStorage,
            String taskId, Context context, Function0 onSaved, MutableIntState selectedIndexState,
            MutableIntState hourState, MutableIntState minuteState, MutableState repeatDailyState,
            MutableState enabledState) {
        this.scripts = scripts;
        this.editMode = editMode;
        this.taskStorage = taskStorage;
        this.taskId = taskId;
        this.context = context;
        this.onSaved = onSaved;
        this.selectedIndexState = selectedIndexState;
        this.hourState = hourState;
        this.minuteState = minuteState;
        this.repeatDailyState = repeatDailyState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        if (!this.scripts.isEmpty()) {
            // selectedIndexState must hold a valid position in scripts. An out-of-range index
            // throws IndexOutOfBoundsException before anything is saved.
            ScriptItem selectedScript = (ScriptItem) this.scripts.get(this.selectedIndexState.getIntValue());
            boolean editMode = this.editMode;
            ScheduledTaskStorage scheduledTaskStorage = this.taskStorage;
            String existingTaskId = this.taskId;
            // -1 means there is no alarm to cancel. It stays -1 for new tasks and for edits whose
            // task is no longer stored.
            int currentAlarmId = -1;
            if (editMode) {
                ScheduledTask existingTask = scheduledTaskStorage.getTaskById(existingTaskId);
                if (existingTask != null) {
                    currentAlarmId = existingTask.getReminderId();
                }
            }
            // New tasks take the current millisecond clock, as text, for their id; edits reuse
            // taskId unchanged.
            String taskId = editMode ? existingTaskId : String.valueOf(System.currentTimeMillis());
            String scriptId = selectedScript.getId();
            String scriptName = selectedScript.getName();
            int hour = this.hourState.getIntValue();
            int minute = this.minuteState.getIntValue();
            boolean repeatDaily = ((Boolean) this.repeatDailyState.getValue()).booleanValue();
            boolean enabled = ((Boolean) this.enabledState.getValue()).booleanValue();
            ScheduledTask previousTask = editMode ? scheduledTaskStorage.getTaskById(existingTaskId) : null;
            String lastRunDate = previousTask != null ? previousTask.getLastRunDate() : null;
            // A missing task or a missing last run date is stored as an empty string rather than
            // null.
            if (lastRunDate == null) {
                lastRunDate = "";
            }
            ScheduledTask task = new ScheduledTask(taskId, scriptId, scriptName, hour, minute, repeatDaily, CollectionsKt.emptyList(), enabled, currentAlarmId, lastRunDate);
            Context context = this.context;
            // An earlier alarm is cancelled before saving and the task's reminder id is set to -1,
            // so the stored record does not keep the cancelled id.
            if (currentAlarmId >= 0) {
                // The scheduler instance is made before each static TaskScheduler call.
                TaskScheduler.getInstance();
                TaskScheduler.cancelAlarm(context, currentAlarmId);
                task.setReminderId(-1);
            }
            scheduledTaskStorage.saveTask(task);
            TaskScheduler.getInstance();
            // This runs after saveTask, so the task is already stored when rescheduling starts.
            TaskScheduler.rescheduleAll(context);
            // onSaved runs only after both the save and the reschedule have returned.
            this.onSaved.invoke();
        }
        return Unit.INSTANCE;
    }
}
