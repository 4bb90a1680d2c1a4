/*
 * Captures the screen through the accessibility service and suspends until ScreenshotCallback
 * resumes with a bitmap or null. A bitmap is saved as a PNG in outputDir and the file goes to
 * callback. If no bitmap arrived or writing failed, callback gets null instead.
 */
package app.autoclick

import android.graphics.Bitmap
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ScreenshotSaver(
    private val service: AutoClickAccessibilityService,
    private val callback: (File?) -> Unit,
    private val outputDir: File
) {

    suspend fun invoke() {
        val screenshot = suspendCancellableCoroutine<Bitmap?> { cont ->
                CompatApis.takeScreenshot(service, ScreenOps.screenshotExecutor, ScreenshotCallback(cont, 0))
        }
        if (screenshot == null) {
            callback(null)
        } else {
            // The file name is fixed, so each capture overwrites the previous file in outputDir.
            val outputFile = File(outputDir, "temp_screenshot.png")
            try {
                FileOutputStream(outputFile).use { output ->
                    screenshot.compress(Bitmap.CompressFormat.PNG, 100, output)
                }
                screenshot.recycle()
                callback(outputFile)
            } catch (e: Exception) {
                screenshot.recycle()
                callback(null)
            }
        }
    }
}
