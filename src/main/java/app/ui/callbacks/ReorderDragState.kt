package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import com.brinonia.clickpro.common.ScriptAction

/**
 * Drag-to-reorder state of the script editor's action list. [draggedItemOffset] is the dragged
 * row's layout offset in the viewport and [dragOffset] how far the row is drawn away from it; a
 * swap or an auto-scroll moves the layout offset and takes the same distance off the drag offset,
 * so the row stays under the finger.
 */
class ReorderDragState(
    val lazyListState: LazyListState,
    private val actions: SnapshotStateList<ScriptAction>,
) {
    val draggedIndex = mutableStateOf<Int?>(null)
    val draggedItemOffset = mutableIntStateOf(0)
    val dragOffset = mutableFloatStateOf(0f)
    val draggedItemSize = mutableIntStateOf(0)

    /** -1 scrolls towards the top, 1 towards the bottom, 0 stops AutoScrollLoop. */
    val scrollDirection = mutableIntStateOf(0)

    /** Rows moved since the drag began: negative up, positive down. */
    val dragStep = mutableIntStateOf(0)

    fun setDragStep(step: Int) {
        dragStep.intValue = step
    }

    fun updateScrollDirection(direction: Int) {
        scrollDirection.intValue = direction
    }

    fun onDrag(change: PointerInputChange) {
        val delta = change.positionChange().y
        change.consume()
        dragOffset.floatValue += delta
        updateTargetAfterScroll()
        // Within half a row of either viewport edge the list scrolls by itself.
        val info = lazyListState.layoutInfo
        val top = draggedItemOffset.intValue + dragOffset.floatValue
        val bottom = top + draggedItemSize.intValue
        val edge = draggedItemSize.intValue / 2f
        updateScrollDirection(
            when {
                top < info.viewportStartOffset + edge -> -1
                bottom > info.viewportEndOffset - edge -> 1
                else -> 0
            },
        )
    }

    /** AutoScrollLoop moved the list by 16 px: the row's layout offset moved the other way. */
    fun updateOffsetAfterScroll() {
        val scrolled = scrollDirection.intValue * 16
        draggedItemOffset.intValue -= scrolled
        dragOffset.floatValue += scrolled
    }

    /** Swaps the dragged row with a neighbour once its centre passes the neighbour's centre. */
    fun updateTargetAfterScroll() {
        val index = draggedIndex.value ?: return
        val center = draggedItemOffset.intValue + dragOffset.floatValue + draggedItemSize.intValue / 2f
        val visible = lazyListState.layoutInfo.visibleItemsInfo
        val target = if (dragOffset.floatValue > 0) index + 1 else index - 1
        if (target !in actions.indices) return
        val neighbour = visible.firstOrNull { it.index == target } ?: return
        val neighbourCenter = neighbour.offset + neighbour.size / 2f
        val passed = if (target > index) center > neighbourCenter else center < neighbourCenter
        if (!passed) return
        actions.add(target, actions.removeAt(index))
        val moved = if (target > index) neighbour.size else -neighbour.size
        draggedItemOffset.intValue += moved
        dragOffset.floatValue -= moved
        draggedIndex.value = target
        setDragStep(dragStep.intValue + (target - index))
    }
}
