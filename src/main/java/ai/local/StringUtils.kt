package ai.local

/** The model's download sources in the order they are tried. */
object StringUtils {
    @JvmStatic
    val downloadSources: List<String>
        get() = listOf(BuildConfig.GEMMA_MODEL_URL, BuildConfig.GEMMA_MODEL_URL_SECONDARY).filter { it.isNotEmpty() }
}
