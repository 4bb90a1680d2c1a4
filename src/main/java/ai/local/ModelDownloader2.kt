/*
 * Downloads one large model file into app-private storage, resuming interrupted transfers and
 * trying up to two configured URLs in turn. Bytes always go to a sibling ".download" file, which
 * becomes the final file only after the transfer ends and the size check passes. downloadModel
 * runs one HTTP attempt and reports progress as a fraction, capped at 0.99 until the final file
 * passes the size and header check. The status helpers use the same path and minimum-size
 * threshold, so they can report partial progress without any download running.
 */
package ai.local

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class ModelDownloader2(@JvmField val appContext: Context) {

    /**
     * The long read timeout applies to each wait between reads, so a slow link can still deliver a
     * multi-gigabyte body without the call failing.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.MINUTES)
        // callTimeout 覆盖整个调用，包括读取响应体；设为 0 表示不限制总时长
        .callTimeout(0, TimeUnit.MINUTES)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Sources are tried in order and the first success is returned at once. All sources share one
     * partial file, so a fallback source resumes from the bytes the previous source left behind.
     */
    suspend fun downloadSuspend(progressCallback: (Float) -> Unit): Result<File> =
        withContext(context = Dispatchers.IO) {
            runCatching {
                val modelFile = getModelFile()
                modelFile.parentFile?.mkdirs()
                val partialFile = File(modelFile.absolutePath + ".download")
                val sources = buildList {
                    add(Pair(BuildConfig.GEMMA_MODEL_URL, "镜像"))
                    // The secondary URL is added only when it is configured, so a build may have
                    // just one source.
                    if (BuildConfig.GEMMA_MODEL_URL_SECONDARY.isNotEmpty()) {
                        add(Pair(BuildConfig.GEMMA_MODEL_URL_SECONDARY, "备用"))
                    }
                }
                var lastError: Throwable? = null
                for ((url, _) in sources) {
                    try {
                        // getOrThrow turns a failed Result into an exception, so the catch below
                        // records it and the loop moves on to the next source.
                        return@runCatching downloadModel(url, modelFile, partialFile) { p ->
                            progressCallback(p)
                        }.getOrThrow()
                    } catch (e: Exception) {
                        lastError = e
                    }
                }
                // This rethrows the last recorded error, and runCatching wraps it as a failure
                // Result.
                throw lastError ?: IllegalStateException("下载失败")
            }
        }

    /** Tries each download source through DownloadSourcesLambda, on the IO dispatcher. */
    @JvmName("download")
    suspend fun download(progressCallback: (Float) -> Unit): Result<File> {
        @Suppress("UNCHECKED_CAST")
        val lambda = DownloadSourcesLambda(this, progressCallback, null) as suspend CoroutineScope.() -> Any
        // A File outcome counts as success, and any other value is treated as the Throwable that
        // caused the failure.
        return when (val outcome = withContext(Dispatchers.IO, lambda)) {
            is File -> Result.success(outcome)
            else -> Result.failure(outcome as Throwable)
        }
    }

    @JvmName("downloadModel")
    fun downloadModel(
        url: String,
        modelFile: File,
        partialFile: File,
        progressCallback: (Float) -> Unit
    ): Result<File> {
        var resumeFrom = if (partialFile.exists()) partialFile.length() else 0L
        if (resumeFrom > 0) {
            // This shows saved progress before the network call. For example, a partial file of
            // 1,295,000,000 bytes reports 0.5.
            progressCallback((resumeFrom.toFloat() / 2590000000f).coerceIn(0f, 0.99f))
        }

        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "GSAutoClicker/1.0")
            .apply {
                if (resumeFrom > 0) {
                    header("Range", "bytes=$resumeFrom-")
                }
            }
            .build()
        val response = httpClient.newCall(request).execute()

        response.use { resp ->
            if (!resp.isSuccessful && resp.code != 206) {
                return Result.failure(IllegalStateException("下载失败 HTTP ${resp.code}（$url）"))
            }
            val body = resp.body
                ?: return Result.failure(IllegalStateException("响应体为空"))

            var total: Long
            if (resp.code == 206) {
                // For "Content-Range: bytes 100-199/2600" the total is 2600. If the header is
                // missing or not a number, the total falls back to the body length plus the bytes
                // already saved.
                total = resp.header("Content-Range")
                    ?.substringAfter("/")
                    ?.toLongOrNull()
                    ?: (body.contentLength() + resumeFrom)
            } else {
                // A full response means the server ignored Range, so the old partial bytes are
                // discarded and the file is written from the start.
                if (partialFile.exists()) partialFile.delete()
                resumeFrom = 0L
                total = body.contentLength().let { if (it > 0) it else 1L }
            }
            // Clamping keeps the divisor positive when the length is unknown; progress then stays
            // at the 0.99 cap.
            if (total < 1L) total = 1L

            body.byteStream().use { input ->
                FileOutputStream(partialFile, resumeFrom > 0).use { output ->
                    val buf = ByteArray(64 * 1024)
                    var written = resumeFrom
                    while (true) {
                        val n = input.read(buf)
                        if (n == -1) break
                        output.write(buf, 0, n)
                        written += n
                        // For example, 1,000,000,000 bytes written of 2,000,000,000 reports 0.5.
                        // The value 1 is reported only after validation.
                        progressCallback((written.toFloat() / total).coerceIn(0f, 0.99f))
                    }
                    output.flush()
                }
            }
            // A short file is kept as .download so the next attempt can resume it.
            if (partialFile.length() < 2550000000L) {
                return Result.failure(
                    IllegalStateException(
                        "下载文件不完整（${partialFile.length()} 字节），将尝试其他源或请重试"
                    )
                )
            }
        }

        if (modelFile.exists()) modelFile.delete()
        // If the rename fails, the file is copied over and then the partial is deleted, so either
        // way only the final file remains.
        if (!partialFile.renameTo(modelFile)) {
            partialFile.copyTo(modelFile, overwrite = true)
            partialFile.delete()
        }
        if (!isModelFileValid(modelFile)) {
            modelFile.delete()
            return Result.failure(IllegalStateException("下载文件校验失败，可能已损坏，请重新下载"))
        }
        progressCallback(1f)
        return Result.success(modelFile)
    }

    fun isModelDownloaded(): Boolean = isModelFileValid(getModelFile())

    fun getManualPlacementHint(): String =
        "也可手动将模型文件放入：${File(appContext.filesDir, "gemma").absolutePath}"

    fun getModelFile(): File = File(File(appContext.filesDir, "gemma"), "gemma-4-E2B-it.litertlm")

    fun getDownloadedBytes(): Long {
        val f = getModelFile()
        if (isModelDownloaded()) return f.length()
        val partial = File(f.absolutePath + ".download")
        // Before the final file is valid, the size of the partial file counts as the bytes
        // downloaded.
        return if (partial.isFile) partial.length() else 0L
    }

    fun getDownloadProgress(): Float {
        val expected = 2_550_000_000L  // 约 2.55GB
        if (isModelDownloaded()) return 1f
        val downloaded = getDownloadedBytes()
        if (downloaded <= 0) return 0f
        // For example, 1,275,000,000 downloaded bytes reports 0.5.
        return (downloaded.toFloat() / expected).coerceIn(0f, 0.99f)
    }

    companion object {
        // 文件需达到最小大小，且开头不能是 HTML/JSON（如错误页）
        @JvmStatic
        fun isModelFileValid(modelFile: File): Boolean {
            if (!modelFile.isFile || modelFile.length() < 2550000000L) return false
            return try {
                FileInputStream(modelFile).use { input ->
                    val head = ByteArray(4)
                    val n = input.read(head)
                    // Fewer than two bytes read, or any I/O error below, counts as an invalid
                    // file.
                    if (n < 2) return false
                    val text = String(head, 0, n, Charsets.UTF_8)
                    !text.startsWith("<") && !text.startsWith("{")
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
