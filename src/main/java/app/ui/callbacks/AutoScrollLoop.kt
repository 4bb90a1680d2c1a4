/*
 * Scrolls a lazy list in fixed steps while a reorder drag holds an edge direction, and updates the
 * drag state's offset and target after each step. It stops when scrolling is switched off, the
 * direction changes, the list reaches that end, or a step moves nothing.
 */
package app.ui.callbacks

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun AutoScrollLoop(
    scope: CoroutineScope,
    scrollHelper: ReorderDragState,
    listState: LazyListState,
    isScrolling: State<Boolean>
) {
    val direction = scrollHelper.scrollDirection.intValue

    if (!isScrolling.value || direction == 0) return

    // The direction is read once before the loop, so any change to it ends this loop instead of
    // reversing it.
    while (scope.isActive && isScrolling.value && scrollHelper.scrollDirection.intValue == direction) {
        val canScroll = when {
            direction < 0 -> listState.canScrollBackward
            else -> listState.canScrollForward
        }

        if (!canScroll) {
            scrollHelper.updateScrollDirection(0)
            break
        }

        // Each tick moves 16 pixels per direction unit: a direction of -1 scrolls backward by 16.
        val delta = (direction * 16f)
        val consumed = listState.scrollBy(delta)

        // Scrolling nothing means the list is pinned, so the direction is reset to zero.
        if (consumed == 0f) {
            scrollHelper.updateScrollDirection(0)
            break
        }

        scrollHelper.updateOffsetAfterScroll()
        scrollHelper.updateTargetAfterScroll()

        delay(16L)
    }
}
