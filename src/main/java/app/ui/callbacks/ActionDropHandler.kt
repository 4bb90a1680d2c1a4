/*
 * Reads one pointer gesture over the action list as one of two things. A tap opens an action for
 * editing, and a long-press drag reorders the list. Both paths match the first-down Y position to
 * a visible LazyList item using the item's offset and size. A drag fills ReorderDragState with the
 * item's index, offset and size and passes each move to onDrag. When the drag ends, even if it is
 * cut short, the finally block clears that state, saves the actions and refreshes the floating
 * overlay.
 */
package app.ui.callbacks

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.ui.screens.saveEditorActions

class ActionDropHandler(
    private val edgeMargin: Float,
    private val lazyListState: LazyListState,
    private val dragState: HapticFeedback,
    private val nodeHelper: ReorderDragState,
    private val actions: SnapshotStateList<ScriptAction>,
    private val onAddAction: (String) -> Unit,
    private val scriptId: String,
    private val isDragging: MutableState<Boolean>,
    private val scriptRepository: ScriptStorage,
    private val scriptEditorState: MutableState<ScriptItem?>
) {
    suspend fun AwaitPointerEventScope.handle() {
        val change = awaitFirstDown(requireUnconsumed = false)
        // Touches within edgeMargin of the right edge are not handled here
        if (change.position.x >= size.width - edgeMargin) {
            return
        }
        
        // awaitLongPressOrCancellation returns null when the press ends or is cancelled before the
        // long-press timeout. Otherwise it returns the change at the timeout.
        val longPress = awaitLongPressOrCancellation(change.id)
        
        if (longPress == null) {
            // Long press cancelled while the pointer is still down: ignore the gesture
            val allPointerList = currentEvent.changes
            // Looks at the latest event for the same pointer still being down. If the pointer has
            // lifted instead, the gesture counts as a tap.
            val hasScrolled = allPointerList.any { 
                it.id == change.id && it.pressed
            }
            if (hasScrolled) {
                return
            }
            
            // Released before the long press: open the tapped action for editing
            var visibleItem: LazyListItemInfo? = null
            val layoutInfo = lazyListState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            var itemFound = false
            
            for (item in visibleItems) {
                val itemTop = item.offset
                val itemBottom = item.size + itemTop
                // The touch Y is compared with each item's inclusive range from offset to offset
                // plus size. With offset 120 and size 80, a Y from 120 to 200 hits. A Y on a
                // shared border picks the upper item, because the loop stops at the first match.
                val dragY = change.position.y.toInt()
                if (dragY in itemTop..itemBottom) {
                    visibleItem = item
                    itemFound = true
                    break
                }
            }
            
            if (!itemFound) return
            
            val targetIndex = visibleItem!!.index
            // A visible index outside the actions list is ignored rather than used as an index.
            if (targetIndex < 0 || targetIndex >= actions.size) return
            
            val actionId = actions[targetIndex].id
            // For example, script s1 and action a7 give the route add_action/s1?actionId=a7.
            val route = "add_action/$scriptId?actionId=$actionId"
            onAddAction(route)
            return
        }
        
        // Find visible item at drag position for reordering
        var visibleItem: LazyListItemInfo? = null
        val layoutInfo = lazyListState.layoutInfo
        val visibleItems = layoutInfo.visibleItemsInfo
        var itemFound = false
        
        for (item in visibleItems) {
            val itemTop = item.offset
            val itemBottom = item.size + itemTop
            val dragY = change.position.y.toInt()
            if (dragY in itemTop..itemBottom) {
                visibleItem = item
                itemFound = true
                break
            }
        }
        
        if (!itemFound) return
        
        // isDragging is set before the haptic pulse and cleared in the finally block, so it stays
        // true for the whole drag.
        isDragging.value = true
        dragState.performHapticFeedback(HapticFeedbackType.LongPress)
        
        // Find original item info
        val originalItemInfo = nodeHelper.lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { it.index == visibleItem!!.index }
        
        // If nodeHelper's list has no visible item with the same index, the drag still runs, but
        // the dragged index, offset and size are not set.
        if (originalItemInfo != null) {
            nodeHelper.draggedIndex.value = visibleItem!!.index
            nodeHelper.draggedItemOffset.intValue = originalItemInfo.offset
            nodeHelper.dragOffset.floatValue = 0.0f
            nodeHelper.draggedItemSize.intValue = originalItemInfo.size
            nodeHelper.setDragStep(0)
        }
        
        try {
            // Handle drag
            val pointerId = longPress.id
            // drag follows only the long-press pointer, passes each move change to onDrag and
            // returns when that pointer lifts or is cancelled.
            drag(pointerId) { dragChange -> nodeHelper.onDrag(dragChange) }
        } finally {
            // Reset drag state
            nodeHelper.draggedIndex.value = null
            nodeHelper.dragOffset.floatValue = 0.0f
            nodeHelper.draggedItemOffset.intValue = 0
            nodeHelper.draggedItemSize.intValue = 0
            nodeHelper.setDragStep(0)
            isDragging.value = false
            
            // Save the reordered list
            saveEditorActions(actions, scriptRepository, scriptEditorState)
            
            // Runs after the save at the end of every drag, including drags that moved nothing.
            FloatOverlayService.refreshOverlay()
        }
    }
}
