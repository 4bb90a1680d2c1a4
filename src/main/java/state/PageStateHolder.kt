/*
 * Holds a Compose MutableState of PageState, initialised from the given page index.
 */
package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PageStateHolder(
    index: Int,
    name: (Any?) -> Any?
) : StateSource {

    val state: MutableState<PageState> =
        mutableStateOf(PageState(index))

}
