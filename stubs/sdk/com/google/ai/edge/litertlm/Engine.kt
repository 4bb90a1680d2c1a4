/*
 * Stand-in for LiteRT-LM (com.google.ai.edge.litertlm). The real library is served as an Android
 * AAR, but its engine is native device code that cannot run here; this keeps the members the app
 * calls and answers by a plain rule instead of a language model:
 *
 * The model file (EngineConfig.modelPath) is UTF-8 text up to its end or its first NUL byte (so a
 * file may be padded with NULs to any size). Each non-blank line is `keyword<TAB>reply`; in a
 * reply, `\n` stands for a line break and `\\` for a backslash. A message is answered with the
 * reply of the first line whose keyword occurs in the message's text (the text parts of what is
 * sent, not the system instruction); with no such line the reply is empty. initialize() fails when
 * the file is missing, and with "Failed to load model from buffer" when a line has no TAB.
 */
package com.google.ai.edge.litertlm

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

sealed class Backend {
    class CPU(val numOfThreads: Int? = null) : Backend()
}

class EngineConfig(
    val modelPath: String,
    val backend: Backend = Backend.CPU(),
    val visionBackend: Backend? = null,
    val audioBackend: Backend? = null,
    val maxNumTokens: Int? = null,
    val maxNumImages: Int? = null,
    val cacheDir: String? = null,
)

class SamplerConfig(val topK: Int, val topP: Double, val temperature: Double)

class ConversationConfig(
    val systemInstruction: Contents? = null,
    val samplerConfig: SamplerConfig? = null,
)

sealed class Content {
    class Text(val text: String) : Content()
    class ImageFile(val absolutePath: String) : Content()
}

class Contents(val contents: List<Content>) {
    companion object {
        fun of(text: String): Contents = Contents(listOf(Content.Text(text)))

        fun of(vararg contents: Content): Contents = Contents(contents.toList())
    }
}

class Message(val contents: Contents) {
    override fun toString(): String =
        contents.contents.filterIsInstance<Content.Text>().joinToString("\n") { it.text }
}

class Engine(val engineConfig: EngineConfig) : AutoCloseable {
    private var rules: List<Pair<String, String>>? = null

    fun initialize() {
        val file = File(engineConfig.modelPath)
        if (!file.isFile) throw FileNotFoundException("Model file not found: ${engineConfig.modelPath}")
        val text = ByteArrayOutputStream()
        BufferedInputStream(file.inputStream()).use { input ->
            while (true) {
                val b = input.read()
                if (b <= 0) break
                text.write(b)
            }
        }
        rules = text.toString(Charsets.UTF_8.name()).lines().filter { it.isNotBlank() }.map { line ->
            val tab = line.indexOf('\t')
            if (tab < 0) throw IllegalStateException("Failed to load model from buffer: no TAB in \"$line\"")
            line.substring(0, tab) to unescape(line.substring(tab + 1))
        }
    }

    fun createConversation(conversationConfig: ConversationConfig): Conversation =
        Conversation(rules ?: throw IllegalStateException("Engine is not initialized"))

    override fun close() {
        rules = null
    }

    private fun unescape(reply: String): String =
        Regex("""\\([n\\])""").replace(reply) { if (it.groupValues[1] == "n") "\n" else "\\" }
}

class Conversation internal constructor(private val rules: List<Pair<String, String>>) : AutoCloseable {
    fun sendMessage(text: String): Message = sendMessage(Contents.of(text))

    fun sendMessage(contents: Contents): Message {
        val prompt = contents.contents.filterIsInstance<Content.Text>().joinToString("\n") { it.text }
        val reply = rules.firstOrNull { prompt.contains(it.first) }?.second ?: ""
        return Message(Contents.of(reply))
    }

    override fun close() {}
}
