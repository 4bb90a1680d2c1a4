/*
 * Sends one image file and a text prompt to the on-device LiteRT-LM engine in a fresh
 * conversation, logs the raw reply, and turns it into a RecognizeImageResult with ResponseParser.
 * The conversation is created and closed inside each run call, so no message history carries
 * between calls. Any exception along the way is logged and returned as Result.failure.
 */
package ai.local

import app.agent.AgentLog
import app.agent.LogCategory
import app.core.ResponseParser
import com.google.ai.edge.litertlm.Content
import com.google.ai.edge.litertlm.Contents
import com.google.ai.edge.litertlm.ConversationConfig
import com.google.ai.edge.litertlm.Engine
import com.google.ai.edge.litertlm.SamplerConfig

class ImageRecognitionRunner(
    private val engine: Engine,
    private val systemPrompt: String,
    private val logTag: String?,
    private val imagePath: String,
    private val prompt: String,
    private val imageWidth: Int,
    private val imageHeight: Int,
) {
    suspend fun run(): Result<RecognizeImageResult> {
        return try {
            // A non-null, non-blank logTag selects the looser sampler (topK 40, topP 0.9,
            // temperature 0.15); a null or blank one selects the near-deterministic one (20, 0.8,
            // 0.05).
            val isTextTask = !logTag.isNullOrBlank()
            val samplerConfig = if (isTextTask) {
                SamplerConfig(topK = 40, topP = 0.9, temperature = 0.15)
            } else {
                SamplerConfig(topK = 20, topP = 0.8, temperature = 0.05)
            }
            val conversationConfig = ConversationConfig(
                systemInstruction = Contents.of(systemPrompt),
                samplerConfig = samplerConfig,
            )
            // use closes the conversation even when sendMessage or parsing throws, and the parsed
            // value becomes the block's result.
            val result = engine.createConversation(conversationConfig).use { conversation ->
                val responseText = MessageText.extractText(
                    conversation.sendMessage(
                        Contents.of(
                            Content.ImageFile(imagePath),
                            Content.Text(prompt),
                        )
                    ),
                )

                AgentLog.addEntry(
                    LogCategory.LLM,
                    "识别图 · 模型响应",
                    buildString {
                        appendLine("image=$imagePath (${imageWidth}x$imageHeight)")
                        appendLine("prompt=$prompt")
                        appendLine()
                        // A blank reply is logged with a placeholder but still goes to the parser
                        // unchanged.
                        appendLine(responseText.ifBlank { "（空响应）" })
                    },
                )

                ResponseParser.parseResponse(responseText)
            }

            Result.success(result)
        } catch (e: Exception) {
            AgentLog.addEntry(
                LogCategory.LLM,
                "识别图 · 异常",
                e.stackTraceToString(),
            )
            Result.failure(e)
        }
    }
}
