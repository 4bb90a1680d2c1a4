/*
 * Replays a call to IndexScreenKt.ScriptItemRow for one script row, with the item, its index, four
 * row callbacks and the flags all fixed at construction. Only the Composer comes from the
 * invocation; the Integer argument is unboxed and dropped, and Unit is returned.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 调用 IndexScreenKt.ScriptItemRow 的重组 lambda。
 */
public final class ScriptItemContent implements Function2 {
    public final ScriptItem item;
    public final int index;
    public final Function0 onRun;
    public final Function0 onEdit;
    public final Function0 onCopy;
    public final Function0 onDelete;
    /**
     * Passed to ScriptItemRow unchanged on every invocation; no bit is set and updateChangedFlags
     * is not called here.
     */
    public final int changedFlags;

    public ScriptItemContent(ScriptItem item, int index, Function0 onRun, Function0 onEdit, Function0 onCopy, Function0 onDelete, int changedFlags) {
        this.item = item;
        this.index = index;
        this.onRun = onRun;
        this.onEdit = onEdit;
        this.onCopy = onCopy;
        this.onDelete = onDelete;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The four callbacks go through in run, edit, copy, delete order. All are Function0, so a
        // swap would still compile.
        IndexScreenKt.ScriptItemRow(item, index, onRun, onEdit, onCopy, onDelete, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
