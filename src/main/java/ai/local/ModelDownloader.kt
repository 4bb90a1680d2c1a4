/*
 * Runs a ModelDownloader2 download while mirroring its progress and outcome into the shared
 * ModelDownloadManager.state flow, holding a partial wake lock kept in
 * ModelDownloadManager.wakeLock. State first turns to downloading with the downloader's current
 * progress, then each progress callback updates only the progress. The final state depends on the
 * Result: success pins progress at 1, cancellation keeps the earlier error, and any other failure
 * records a message. The finally block always releases and clears the lock.
 */
package ai.local

import android.content.Context
import android.os.PowerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Mirrors the downloader's progress and outcome into ModelDownloadManager.state and holds a
 * partial wake lock while it runs.
 */
class ModelDownloader(
    private val downloader: ModelDownloader2,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The != true test covers both a null field and a lock that is no longer held; a lock
        // still held is reused, not stacked.
        if (ModelDownloadManager.wakeLock?.isHeld != true) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            ModelDownloadManager.wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "GSAutoClicker:GemmaModelDownload",
            ).apply {
                // 6 * 60 * 60 * 1000 = 21,600,000 ms, so the lock expires after six hours even if
                // finally never runs.
                acquire(6 * 60 * 60 * 1000L)
            }
        }

        ModelDownloadManager.state.update {
            // Starting from the downloader's own progress lets a resumed partial download show its
            // real fraction instead of zero.
            DownloadState(
                true,
                downloader.getDownloadProgress(),
                null,
            )
        }
        try {
            // Each callback copies isDownloading and lastError from the current state and replaces
            // only progress.
            val downloadResult = downloader.download { progress ->
                ModelDownloadManager.state.update { DownloadState(it.isDownloading, progress, it.lastError) }
            }
            if (downloadResult.isSuccess) {
                val file = downloadResult.getOrThrow()
                ModelDownloadManager.state.update {
                    DownloadState(
                        false,
                        1f,
                        null,
                    )
                }
            }
            val error = downloadResult.exceptionOrNull()
            if (error != null) {
                // Read after the failure so the state shows how far the partial file got.
                val partialProgress = downloader.getDownloadProgress()
                when (error) {
                    is CancellationException -> {
                        ModelDownloadManager.state.update {
                            DownloadState(
                                false,
                                partialProgress,
                                it.lastError,
                            )
                        }
                    }

                    else -> {
                        ModelDownloadManager.state.update {
                            DownloadState(
                                false,
                                partialProgress,
                                error.message ?: "下载失败",
                            )
                        }
                    }
                }
            }
        } finally {
            ModelDownloadManager.wakeLock?.let { wakeLock ->
                if (wakeLock.isHeld) {
                    // Checking isHeld skips release when the timeout already released the lock.
                    wakeLock.release()
                }
            }
            // Clearing the field makes the next invoke acquire a fresh lock.
            ModelDownloadManager.wakeLock = null
        }
    }
}
