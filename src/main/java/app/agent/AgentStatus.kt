package app.agent

/** What one round of agent planning says about the task. */
enum class AgentStatus {
    CONTINUE,
    DONE,
    FAILED,
}
