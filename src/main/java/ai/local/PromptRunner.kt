/*
 * Sends a system prompt and a user prompt to the LiteRT-LM engine in a fresh, auto-closed
 * conversation. It logs both under logTag and hands the raw reply, with label, to the callback
 * that builds the JSONObject. Any exception, including one thrown by the callback, is logged under
 * "$logTag · 异常" and returned as Result.failure.
 */
package ai.local

import app.agent.AgentLog
import app.agent.LogCategory
import com.google.ai.edge.litertlm.Contents
import com.google.ai.edge.litertlm.ConversationConfig
import com.google.ai.edge.litertlm.Engine
import com.google.ai.edge.litertlm.SamplerConfig
import org.json.JSONObject

internal class PromptRunner(
    private val engine: Engine,
    private val prompt: String,
    private val userPrompt: String,
    private val label: String,
    private val logTag: String,
    private val callback: (responseText: String, callName: String) -> JSONObject,
) {
    suspend fun run(): Result<JSONObject> {
        return try {
            val conversationConfig = ConversationConfig(
                systemInstruction = Contents.of(prompt),
                samplerConfig = SamplerConfig(40, 0.9, 0.15),
            )

            val result = engine.createConversation(conversationConfig).use { conversation ->
                val responseText = MessageText.extractText(conversation.sendMessage(userPrompt))

                AgentLog.addEntry(
                    LogCategory.LLM,
                    logTag,
                    buildString {
                        appendLine("--- User Prompt ---")
                        appendLine(userPrompt)
                        appendLine()
                        appendLine("--- Raw Model Response ---")
                        appendLine(responseText.ifBlank { "（空响应）" })
                    },
                )

                // The callback runs while the conversation is still open; its JSONObject becomes
                // the success value.
                callback(responseText, label)
            }

            Result.success(result)
        } catch (e: Exception) {
            AgentLog.addEntry(
                LogCategory.LLM,
                "$logTag · 异常",
                e.stackTraceToString(),
            )
            Result.failure(e)
        }
    }
}
