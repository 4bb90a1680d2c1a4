package app.overlay

import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.SwipePathPoint

/**
 * Applies to a list of actions and returns a new list; the input list is left untouched.
 */
class SwipePointAppender(
    val actionId: String,
    val pointX: Int,
    val pointY: Int,
) : Function1<List<ScriptAction>, List<ScriptAction>> {
    override fun invoke(actions: List<ScriptAction>): List<ScriptAction> {
        return actions.map { action ->
            if (action.id == actionId && action.type == ActionType.SWIPE) {
                // A null point list starts as empty, so the first append yields a one-point path.
                // Other action types with this id pass through unchanged.
                action.copy(swipePoints = (action.swipePoints ?: emptyList()) + SwipePathPoint(pointX, pointY))
            } else action
        }
    }
}
