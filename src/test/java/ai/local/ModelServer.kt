package ai.local

import clickpro.backend.BackendServer
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

/**
 * One backend replacement for the model tests: its model directory holds a stand-in model file
 * (LiteRT-LM stand-in rules, NUL-padded past the app's size check), and clickpro.model.url points
 * the app's download at it.
 */
object ModelServer {
    const val MODEL_SIZE = 2_560_000_000L

    /** keyword TAB reply; a reply answers every prompt whose user text contains the keyword. */
    val rules = listOf(
        "tidy the screen" to """{"reply":"Open Settings, then go back","status":"done","steps":[{"type":"open_app","appName":"Settings"},{"type":"wait","seconds":0.2},{"type":"back"}]}""",
        // Cut off after a whole step, with the steps array still open.
        "note the time" to """{"reply":"Wait a moment","status":"done","steps":[{"type":"wait","seconds":0.2}""",
    )

    val backend: BackendServer by lazy {
        val dir = Files.createTempDirectory("models").toFile().apply { deleteOnExit() }
        val model = File(dir, "gemma-4-E2B-it.litertlm").apply { deleteOnExit() }
        RandomAccessFile(model, "rw").use { file ->
            file.write(rules.joinToString("") { "${it.first}\t${it.second}\n" }.toByteArray())
            file.setLength(MODEL_SIZE)
        }
        System.setProperty("clickpro.backend.models", dir.path)
        BackendServer().apply {
            start(0)
            System.setProperty("clickpro.model.url", baseUrl().replace("/prod-api/", "/models/") + model.name)
        }
    }
}
