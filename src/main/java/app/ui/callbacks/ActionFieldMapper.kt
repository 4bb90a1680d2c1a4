package app.ui.callbacks

import com.brinonia.clickpro.common.ScriptAction

/**
 * Maps a script's actions for ScriptStorage.updateActions: only the action whose id equals
 * [actionId] is rebuilt, with the field that [kind] names set to [value] (2: its delay in ms).
 */
class ActionFieldMapper(
    val value: Any?,
    val kind: Int,
    val actionId: String,
) : (List<ScriptAction>) -> List<ScriptAction> {
    override fun invoke(actions: List<ScriptAction>): List<ScriptAction> =
        actions.map { action ->
            if (action.id != actionId) return@map action
            when (kind) {
                2 -> action.copy(delay = value as Int)
                else -> action
            }
        }
}
