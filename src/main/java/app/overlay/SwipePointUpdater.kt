package app.overlay

import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.SwipePathPoint

class SwipePointUpdater(
    val actionId: String,
    val pointIndex: Int,
    val useAltCoords: Boolean,
    val newX: Int,
    val newY: Int,
) : Function1<List<ScriptAction>, List<ScriptAction>> {
    override fun invoke(actions: List<ScriptAction>): List<ScriptAction> {
        return actions.map { action ->
            if (action.id == actionId) {
                // A negative index edits the action's anchor coordinates instead of a path point.
                // An index past the end matches no point and changes nothing.
                if (pointIndex >= 0) {
                    // A null point list stays null. The action type is not checked here.
                    action.copy(swipePoints = action.swipePoints?.mapIndexed { i, pt ->
                        if (i == pointIndex) SwipePathPoint(newX, newY) else pt
                    })
                } else {
                    if (useAltCoords) action.copy(endX = newX, endY = newY) else action.copy(x = newX, y = newY)
                }
            } else {
                action
            }
        }
    }
}
