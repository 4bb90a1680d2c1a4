package app.core

/**
 * Builds the instruction that continues a smart task after the user sent another message: the
 * task, what was done so far, and the new message.
 */
object SmartPromptBuilder {
    @JvmStatic
    fun buildPrompt(task: String, message: String, history: List<*>): String = buildString {
        appendLine("任务：$task")
        if (history.isNotEmpty()) {
            appendLine("已完成：")
            history.forEach { appendLine(it.toString()) }
        }
        append("用户补充：$message")
    }
}
