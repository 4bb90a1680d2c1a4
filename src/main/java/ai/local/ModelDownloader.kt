package ai.local

import android.content.Context
import android.os.PowerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/**
 * Mirrors the downloader's progress and outcome into ModelDownloadManager._state and holds a
 * partial wake lock while it runs.
 */
class ModelDownloader(
    private val downloader: ModelDownloader2,
    private val context: Context,
) {
    suspend fun run() {
        if (ModelDownloadManager.wakeLock?.isHeld != true) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            ModelDownloadManager.wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "GSAutoClicker:GemmaModelDownload",
            ).apply {
                // 6 * 60 * 60 * 1000 = 21,600,000 ms (6 hours), so the lock expires on its own if
                // release is never reached.
                acquire(6 * 60 * 60 * 1000L)
            }
        }

        // Progress starts from getDownloadProgress() rather than 0, and any earlier error is
        // cleared.
        ModelDownloadManager._state.update {
            it.copy(
                isDownloading = true,
                progress = downloader.getDownloadProgress(),
                error = null,
            )
        }
        try {
            val downloadResult = downloader.downloadSuspend { progress ->
                ModelDownloadManager._state.update { it.copy(progress = progress) }
            }
            if (downloadResult.isSuccess) {
                val file = downloadResult.getOrThrow()
                ModelDownloadManager._state.update {
                    it.copy(
                        isDownloading = false,
                        progress = 1f,
                        error = null,
                    )
                }
            }
            val error = downloadResult.exceptionOrNull()
            if (error != null) {
                // Re-read after failure so state keeps the progress actually reached.
                val partialProgress = downloader.getDownloadProgress()
                when (error) {
                    is CancellationException -> {
                        ModelDownloadManager._state.update {
                            it.copy(
                                isDownloading = false,
                                progress = partialProgress,
                            )
                        }
                    }

                    else -> {
                        ModelDownloadManager._state.update {
                            it.copy(
                                isDownloading = false,
                                progress = partialProgress,
                                error = error.message ?: "下载失败",
                            )
                        }
                    }
                }
            }
        } finally {
            // Released even if downloadSuspend throws instead of returning a failure. Clearing the
            // field makes the next run create a new lock.
            ModelDownloadManager.wakeLock?.let { wakeLock ->
                if (wakeLock.isHeld) {
                    wakeLock.release()
                }
            }
            ModelDownloadManager.wakeLock = null
        }
    }
}
