package app.agent

/** The kind of an AgentLog entry; label is shown in brackets before its title. */
enum class LogCategory(@JvmField val label: String) {
    SYSTEM("系统"),
    LLM("模型"),
    ACTION("执行"),
}
