package ai.local

/**
 * Where the on-device model is downloaded from. The system property clickpro.model.url, when set,
 * replaces both sources with that one URL (runs and tests point it at the backend replacement).
 */
object BuildConfig {
    private val urlSetting: String? get() = System.getProperty("clickpro.model.url")

    val GEMMA_MODEL_URL: String
        get() = urlSetting ?: "https://download.example/models/gemma-4-E2B-it.litertlm"

    val GEMMA_MODEL_URL_SECONDARY: String
        get() = if (urlSetting != null) "" else "https://mirror.download.example/models/gemma-4-E2B-it.litertlm"
}
