package app.agent

/** One step of a smart-assistant plan; the description is the line the plan shows for it. */
abstract class AutomationStep {
    abstract val description: String
}

enum class SwipeDirection { UP, DOWN, LEFT, RIGHT }

/** 向 [direction] 滑动一屏。 */
data class SwipeStep(val direction: SwipeDirection) : AutomationStep() {
    override val description = when (direction) {
        SwipeDirection.UP -> "向上滑动"
        SwipeDirection.DOWN -> "向下滑动"
        SwipeDirection.LEFT -> "向左滑动"
        SwipeDirection.RIGHT -> "向右滑动"
    }
}

/** 等待 [ms] 毫秒。 */
data class WaitStep(val ms: Long) : AutomationStep() {
    override val description = "等待${ms / 1000.0}秒"
}

/** 返回上一页。 */
class BackAction : AutomationStep() {
    override val description = "返回"
}

/** 回到桌面。 */
class PressHomeStep : AutomationStep() {
    override val description = "回到桌面"
}

/** 在当前应用里搜索 [query]。 */
data class SearchInAppStep(val query: String) : AutomationStep() {
    override val description = "搜索「$query」"
}

/** 打开评论区、输入 [text] 并发送。 */
data class PostCommentAction(val text: String) : AutomationStep() {
    override val description = "评论「$text」"
}

/** 点击发送按钮。 */
class SendCommentStep : AutomationStep() {
    override val description = "点击发送"
}
