/*
 * Connects the list's pointer input to the drag-and-drop handler. start builds one
 * ActionDropHandler from the constructor's state and then runs its handle routine for each gesture
 * in the pointer scope. Every gesture in one start call shares that single handler, along with the
 * same list, haptics, drag state and storage.
 */
package app.ui.callbacks

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import com.brinonia.clickpro.data.ScriptStorage

class ActionDragStarter(
    private val lazyListState: LazyListState,
    private val dragState: HapticFeedback,
    private val nodeHelper: ReorderDragState,
    private val actions: SnapshotStateList<com.brinonia.clickpro.common.ScriptAction>,
    private val onAddAction: (String) -> Unit,
    private val scriptId: String,
    private val isDragging: MutableState<Boolean>,
    private val scriptRepository: ScriptStorage,
    private val editorState: MutableState<com.brinonia.clickpro.common.ScriptItem?>
) {
    suspend fun start(pointerInputScope: PointerInputScope) {
        // The right-edge margin is 100 dp converted to pixels. At density 2.75 it is 275 px, and
        // the handler ignores touches that land in that strip.
        val singleColumnThreshold = pointerInputScope.density * 100
        val handler = ActionDropHandler(
            edgeMargin = singleColumnThreshold,
            lazyListState = lazyListState,
            dragState = dragState,
            nodeHelper = nodeHelper,
            actions = actions,
            onAddAction = onAddAction,
            scriptId = scriptId,
            isDragging = isDragging,
            scriptRepository = scriptRepository,
            scriptEditorState = editorState
        )
        
        // awaitEachGesture repeats until the scope is cancelled and calls handle once for each
        // gesture, from first down to release.
        pointerInputScope.awaitEachGesture { with(handler) { handle() } }
    }
}
