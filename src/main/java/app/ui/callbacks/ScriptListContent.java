/*
 * Fills a LazyColumn with one row for each entry in the action list. LazyListScope.items receives
 * a key function and a content-type function, both built over the same list, and a row composable
 * made from ScriptActionListItemContent. That row composable is given the drag state, the index,
 * the storage and the selected state. The list itself is shared with these callbacks rather than
 * copied.
 */
package app.ui.callbacks;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.internal.Intrinsics;
import app.coroutines.SelectorLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import app.overlay.DispatchLambda;
import app.overlay.ListIndexGetter;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.screens.ScriptActionListItemContent;

public final class ScriptListContent implements Function1 {
    public final SnapshotStateList actions;
    public final ReorderDragState editorState;
    public final int index;
    public final ScriptStorage script;
    public final MutableState selectedState;

    public ScriptListContent(SnapshotStateList actions, ReorderDragState editorState, int index, ScriptStorage script, MutableState selectedState) {
        this.actions = actions;
        this.editorState = editorState;
        this.index = index;
        this.script = script;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object scope) {
        LazyListScope LazyColumn = (LazyListScope) scope;
        Intrinsics.checkNotNullParameter(LazyColumn, "$this$LazyColumn");
        SelectorLambda keySelector = new SelectorLambda(27);
        SnapshotStateList snapshotStateList = this.actions;
        // The item count is read from the list once, when this builder runs.
        int size = snapshotStateList.size();
        DispatchLambda keyCallback = new DispatchLambda(4, keySelector, snapshotStateList);
        ListIndexGetter listIndexGetter = new ListIndexGetter(snapshotStateList, 5);
        ReorderDragState nodeHelper = this.editorState;
        int i = this.index;
        ScriptStorage scriptRepository = this.script;
        MutableState mutableState = this.selectedState;
        // items takes the count, the key function, the content-type function and the row content.
        // The row content is wrapped as a tracked composable lambda with a fixed key, so it keeps
        // its identity across recompositions. The same list is passed to
        // ScriptActionListItemContent twice.
        LazyColumn.items(size, keyCallback, listIndexGetter, (Function4) ComposableLambdaKt.composableLambdaInstance(-1091073711, true, new ScriptActionListItemContent(snapshotStateList, nodeHelper, i, scriptRepository, snapshotStateList, mutableState)));
        return Unit.INSTANCE;
    }
}
