/*
 * Replays a call to invokeToggleRow with a stored task name, time, enabled flag, confirm callback
 * and flag int whenever it is invoked with a Composer and an int.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.ScheduledTaskEditScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScheduledTaskEditContent implements Function2 {
    public final String taskName;
    public final String taskTime;
    public final boolean isEnabled;
    public final Function1 onConfirm;
    public final int changedFlags;

    public ScheduledTaskEditContent(String taskName, String taskTime, boolean enabled, Function1 onConfirm, int changedFlags) {
        this.taskName = taskName;
        this.taskTime = taskTime;
        this.isEnabled = enabled;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Number) p1).intValue();
        ScheduledTaskEditScreenKt.invokeToggleRow(this.taskName, this.taskTime, this.isEnabled, this.onConfirm, (Composer) p0, this.changedFlags);
        return Unit.INSTANCE;
    }
}
