/*
 * Checks that an interrupted model download resumes instead of restarting: the shared backend cuts
 * the first transfer, leaving an error and a partial file, and a second run completes it, with the
 * backend's byte counter showing how much both runs fetched.
 */
package ai.local

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ModelDownloadTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun deleteModel() {
        // The model is stored under filesDir/gemma; deleting it keeps a finished or partial file
        // from carrying over into the next test in this process.
        File(context.filesDir, "gemma").deleteRecursively()
    }

    @Test
    fun downloadResumesAfterInterruption() {
        val backend = ModelServer.backend
        // The counter is read first because ModelServer.backend is shared across the process and
        // may already have sent model bytes to other tests.
        val sentBefore = backend.modelBytesSent()
        // The cut comes after 1,000,000,000 of the 2,560,000,000 bytes, so the first run fails
        // with part of the file already on disk.
        backend.dropNextModelAfter(1_000_000_000L)
        ModelDownloadManager.startDownload(context)
        runBlocking { ModelDownloadManager.downloadJob!!.join() }
        val broken = ModelDownloadManager.state.value
        assertFalse(broken.isDownloading)
        assertNotNull(broken.lastError)
        assertFalse(ModelDownloader2(context).isModelDownloaded())
        assertTrue(ModelDownloader2(context).getDownloadedBytes() > 0)

        ModelDownloadManager.startDownload(context)
        runBlocking { ModelDownloadManager.downloadJob!!.join() }
        assertEquals(DownloadState(false, 1f, null), ModelDownloadManager.state.value)
        assertTrue(ModelDownloader2(context).isModelDownloaded())
        // Resumed, not restarted: the second request asked only for what was missing.
        assertTrue(backend.modelBytesSent() - sentBefore < ModelServer.MODEL_SIZE + 100_000_000L)
    }
}
