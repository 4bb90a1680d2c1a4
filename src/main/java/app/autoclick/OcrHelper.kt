/*
 * Reads on-screen text from a rectangle of an accessibility screenshot by running two ML Kit
 * recognizers (Latin and Chinese) and, when its models load, a Paddle OCR engine over the crop and
 * several derived images. recognizeRegion captures and crops the screenshot. recognizeVariants
 * then feeds the crop, an upscaled copy and, for small or compact regions, contrast-stretched and
 * Otsu-thresholded copies through collectCandidates, which tags each text with its engine. The
 * texts are merged per engine and one engine's answer is chosen: by frequency and length for
 * general text, or by digitScore after lookalike-letter normalization for number-like regions. The
 * Paddle engine is built once behind a mutex and cached in shared state, a failed build is
 * remembered, and recognizeVariants recycles each bitmap it derives but never its input.
 */
package app.autoclick

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.paddle.ocr.EngineConfig
import com.paddle.ocr.PaddleOCR
import com.paddle.ocr.PaddleOCRConfig
import com.paddle.ocr.util.OpenCVUtils
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Process-wide singleton, so the Paddle engine, its failure flag and the ML Kit clients are shared
 * by every caller.
 */
internal object OcrHelper {
    /**
     * Each client is created on the first recognizeMlKit call that reads it, not when the object
     * loads.
     */
    private val primaryRecognizer = lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }
    private val secondaryRecognizer = lazy { TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build()) }
    private val initMutex = Mutex()

    /**
     * Set only after both the model load and the OpenCV init succeed, and read without the lock as
     * a fast path in loadOcr.
     */
    private var ocrInstance: PaddleOCR? = null
    /**
     * Nothing shown resets this flag, so after one failed load every later loadOcr returns null
     * without retrying.
     */
    private var initFailed = false

    /**
     * Returns true when the Paddle engine is loaded or already cached; calling it early moves the
     * cold model load out of the first recognition.
     */
    suspend fun warmUp(context: Context): Boolean {
        return loadOcr(context.applicationContext) != null
    }

    suspend fun recognizeRegion(
        service: AutoClickAccessibilityService,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ): OcrRecognitionResult {
        // The screenshot step below is only attempted on Android R (API 30) and later; older
        // devices get an empty result with no engine and paddleReady false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return OcrRecognitionResult("", null, "", "", false)
        }
        val context = service.applicationContext
        // A null engine is not an error here, because recognition then continues with ML Kit
        // alone.
        val ocr = loadOcr(context)
        delay(500)

        // Suspends until the screenshot callback resumes it; a null bitmap ends with empty text
        // but still reports whether Paddle loaded.
        val screenshot = suspendCancellableCoroutine<Bitmap?> { continuation ->
            CompatApis.takeScreenshot(
                service,
                ScreenOps.screenshotExecutor,
                ScreenshotCallback(continuation, 0)
            )
        } ?: return OcrRecognitionResult("", null, "", "", ocr != null)

        // On a 1080x2400 shot, left=-20 and right=5000 give safeLeft 0 and safeRight 1080. An
        // inverted box such as left=500, right=400 gives safeRight 501, a one-pixel-wide column,
        // so createBitmap never gets a zero or negative size.
        val safeLeft = left.coerceIn(0, screenshot.width - 1)
        val safeTop = top.coerceIn(0, screenshot.height - 1)
        val safeRight = right.coerceIn(safeLeft + 1, screenshot.width)
        val safeBottom = bottom.coerceIn(safeTop + 1, screenshot.height)
        val region = Bitmap.createBitmap(
            screenshot,
            safeLeft,
            safeTop,
            max(1, safeRight - safeLeft),
            max(1, safeBottom - safeTop)
        )
        // createBitmap may hand back the source itself when the crop covers the whole image, so
        // the screenshot is recycled only when it is a separate bitmap.
        if (region !== screenshot) screenshot.recycle()

        // The crop belongs to this method and is recycled after recognizeVariants, which reads it
        // but leaves its input alone.
        return try {
            recognizeVariants(ocr, region, paddleReady = ocr != null)
        } finally {
            region.recycle()
        }
    }

    suspend fun loadOcr(context: Context): PaddleOCR? {
        // Fast path outside the lock; the same two checks repeat inside withLock because another
        // coroutine may have finished or failed the load while this one waited.
        ocrInstance?.let { return it }
        if (initFailed) return null

        return initMutex.withLock {
            ocrInstance?.let { return@withLock it }
            if (initFailed) return@withLock null

            val appContext = context.applicationContext
            // Missing or undersized model files mark the load as failed for good, so they are not
            // reopened on every call.
            if (!hasModelAssets(appContext)) {
                Log.e("OcrHelper", "Paddle model assets missing, check ppocr-sdk/src/main/assets/models/")
                initFailed = true
                return@withLock null
            }

            val config = PaddleOCRConfig(
                scoreThreshold = 0.20f,
                boxThreshold = 0.35f,
                unclipRatio = 1.8f,
            )
            val engineConfig = EngineConfig(4)
            // Throwable is caught so native-library and linkage errors from engine creation also
            // end in the failed state instead of reaching the caller.
            val created = try {
                PaddleOCR.create(
                    appContext,
                    config,
                    engineConfig,
                    "models/det/inference.onnx",
                    "models/rec/inference.onnx",
                    "models/rec/inference.yml"
                )
            } catch (e: Throwable) {
                Log.e("OcrHelper", "PaddleOCR.create failed", e)
                initFailed = true
                return@withLock null
            }
            // OpenCV is set up after the engine exists. If it fails, the new engine is released
            // and never cached, and runCatching keeps a release error from replacing the null
            // result.
            if (!OpenCVUtils.init(appContext)) {
                Log.e("OcrHelper", "OpenCV init failed after model load")
                runCatching { created.release() }
                initFailed = true
                return@withLock null
            }
            ocrInstance = created
            Log.i("OcrHelper", "Paddle OCR ready, coldLoad=${created.coldLoadTimeMs}ms")
            created
        }
    }

    private fun hasModelAssets(context: Context): Boolean {
        return try {
            // Uses the byte count that available() reports for each opened asset. Both models must
            // report more than 1,000,000 bytes and the config more than zero, and any asset that
            // cannot be opened makes the check false.
            val det = context.assets.open("models/det/inference.onnx").use { it.available().toLong() }
            val rec = context.assets.open("models/rec/inference.onnx").use { it.available().toLong() }
            val yml = context.assets.open("models/rec/inference.yml").use { it.available() > 0 }
            (det > 1_000_000L && rec > 1_000_000L && yml).also { valid ->
                if (!valid) {
                    Log.e("OcrHelper", "Invalid model assets det=$det rec=$rec config=$yml")
                }
            }
        } catch (e: Exception) {
            Log.e("OcrHelper", "Cannot read Paddle model assets", e)
            false
        }
    }

    suspend fun recognizeVariants(
        ocr: PaddleOCR?,
        bitmap: Bitmap,
        paddleReady: Boolean,
    ): OcrRecognitionResult {
        val candidates = mutableListOf<TaggedCandidate>()
        val recycled = mutableListOf<Bitmap>()
        // Worked cases for digitLikely: 100x300 qualifies because its short side is under 120;
        // 200x300 qualifies because its long side is under 320 and 300/200 is 1 in integer
        // division; 200x900 does not.
        val shortSide = min(bitmap.width, bitmap.height)
        val longSide = max(bitmap.width, bitmap.height)
        // Small or squarish regions are treated as likely numeric content
        val digitLikely = shortSide < 120 || (longSide < 320 && longSide / max(1, shortSide) < 4)

        // Both local helpers share this call's candidates and recycled lists.
        suspend fun collect(source: Bitmap) = collectCandidates(ocr, source, candidates)

        // Records a derived bitmap for recycling once; the caller's bitmap and repeats are
        // skipped, so nothing is recycled twice and the input survives.
        fun addIfNew(candidate: Bitmap) {
            if (candidate !== bitmap && !recycled.contains(candidate)) recycled.add(candidate)
        }

        try {
            // The original crop is always read first, so its texts precede those of the derived
            // images in candidates.
            collect(bitmap)

            // A short side of 300 gives 1.5, and 128 to 239 gives 2.0. A short side of 60 gives
            // 128/60 ≈ 2.13, while 20 gives 6.4, capped to 4.0. Only a zero short side yields 1.0
            // and no new bitmap.
            val scaleFactor = when {
                shortSide >= 240 -> 1.5
                shortSide >= 128 -> 2.0
                shortSide > 0 -> min(128.0 / shortSide, 4.0)
                else -> 1.0
            }
            val resized = if (scaleFactor > 1.0) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scaleFactor).toInt().coerceAtLeast(1),
                    (bitmap.height * scaleFactor).toInt().coerceAtLeast(1),
                    true
                )
            } else {
                bitmap
            }
            addIfNew(resized)
            if (resized !== bitmap) collect(resized)

            // Number-like regions get three more reads: a contrast-stretched copy of the original
            // (upscaled first if its short side is under 96), then dark-on-light and light-on-dark
            // Otsu thresholds of that copy.
            if (digitLikely) {
                val enhanced = enhanceContrast(bitmap)
                addIfNew(enhanced)
                collect(enhanced)

                val binarized = binarize(enhanced, invert = false)
                addIfNew(binarized)
                collect(binarized)

                val inverted = binarize(enhanced, invert = true)
                addIfNew(inverted)
                collect(inverted)
            }
        } finally {
            // Runs even if a recognizer throws or the coroutine is cancelled, freeing every
            // derived bitmap; addIfNew keeps the input out of this list.
            recycled.forEach { it.recycle() }
        }

        // Each engine's texts are merged separately so the two engines can be compared; when
        // digitLikely is true, both strings come back already digit-normalized.
        val mlKitText = joinBySource(candidates, OcrEngine.ML_KIT, digitLikely)
        val paddleText = joinBySource(candidates, OcrEngine.PADDLE, digitLikely)
        // A blank side loses to a non-blank one, and equal texts are credited to ML Kit. General
        // text then goes through mergeCandidates, and number-like text goes to the higher
        // digitScore.
        val selectedPair = when {
            mlKitText.isBlank() && paddleText.isBlank() -> "" to null
            mlKitText.isBlank() -> paddleText to OcrEngine.PADDLE
            paddleText.isBlank() -> mlKitText to OcrEngine.ML_KIT
            mlKitText == paddleText -> mlKitText to OcrEngine.ML_KIT
            // With two distinct texts, each counted once, mergeCandidates picks the longer. On
            // equal length the stable sort keeps ML Kit's text, which comes first in the list.
            !digitLikely -> {
                val merged = mergeCandidates(digitLikely = false, candidates = listOf(mlKitText, paddleText))
                val source = when {
                    merged == paddleText -> OcrEngine.PADDLE
                    merged == mlKitText -> OcrEngine.ML_KIT
                    merged.length == paddleText.length -> OcrEngine.PADDLE
                    else -> OcrEngine.ML_KIT
                }
                merged to source
            }
            else -> {
                // Example: "12O" normalizes to "120" and scores 30 + 1000 = 1030, beating "12" at
                // 20 + 1000 = 1020. On a score tie the longer text wins, and Paddle takes equal
                // lengths.
                val mlScore = digitScore(normalizeDigits(mlKitText))
                val paddleScore = digitScore(normalizeDigits(paddleText))
                when {
                    paddleScore > mlScore -> paddleText to OcrEngine.PADDLE
                    mlScore > paddleScore -> mlKitText to OcrEngine.ML_KIT
                    paddleText.length >= mlKitText.length -> paddleText to OcrEngine.PADDLE
                    else -> mlKitText to OcrEngine.ML_KIT
                }
            }
        }

        // Both engine texts are returned alongside the chosen one, with paddleReady telling
        // whether Paddle took part at all.
        return OcrRecognitionResult(
            selectedPair.first,
            selectedPair.second,
            mlKitText,
            paddleText,
            paddleReady,
        )
    }

    /** Reads [source] with ML Kit, then with Paddle when it is loaded, into [candidates]. */
    suspend fun collectCandidates(ocr: PaddleOCR?, source: Bitmap, candidates: MutableList<TaggedCandidate>) {
        // ML Kit can add up to two texts per image, one from each recognizer, and Paddle at most
        // one; blank Paddle output is dropped like blank ML Kit output.
        recognizeBoth(source).forEach { candidates.add(TaggedCandidate(it, OcrEngine.ML_KIT)) }
        if (ocr != null) {
            val paddleText = recognizePaddle(ocr, source)
            if (paddleText.isNotBlank()) candidates.add(TaggedCandidate(paddleText, OcrEngine.PADDLE))
        }
    }

    // Rewards digit count and digit ratio, penalizes non-digit characters
    @JvmStatic
    fun digitScore(text: String): Int {
        // Empty text scores Int.MIN_VALUE so it loses to any non-empty text. Example: "1a2" has 2
        // digits and 1 other character, giving 20 + 666 - 5 = 681.
        if (text.isEmpty()) return Int.MIN_VALUE
        val digits = text.count(Char::isDigit)
        return digits * 10 + (digits.toFloat() / text.length * 1000).toInt() - (text.length - digits) * 5
    }

    private fun enhanceContrast(bitmap: Bitmap): Bitmap {
        val minSide = min(bitmap.width, bitmap.height)
        // A short side of 40 scales by 96/40 = 2.4, while a short side of 10 would need 9.6 and is
        // capped at 4, giving 40. The output can therefore be larger than the input.
        val source = if (minSide in 1..95) {
            val scale = min(4.0, 96.0 / minSide)
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1),
                true
            )
        } else {
            bitmap
        }
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(source.width * source.height)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)

        val luminance = IntArray(pixels.size)
        var minLum = 255
        var maxLum = 0
        for (index in pixels.indices) {
            val pixel = pixels[index]
            // The standard BT.601 luma weights reduce each pixel to one gray level from 0 to 255,
            // and alpha is dropped.
            val value = (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114).toInt()
            luminance[index] = value
            minLum = min(minLum, value)
            maxLum = max(maxLum, value)
        }

        // Stretch the grayscale range to the full 0..255
        val range = max(1, maxLum - minLum)
        // With luminances spanning 50 to 200, the range is 150, so 125 maps to 75 * 255 / 150 =
        // 127. A flat image has its range clamped to 1 and turns all black.
        for (index in pixels.indices) {
            val value = ((luminance[index] - minLum) * 255 / range).coerceIn(0, 255)
            pixels[index] = Color.rgb(value, value, value)
        }
        output.setPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        // The upscaled intermediate is freed here, while the returned bitmap is new and belongs to
        // the caller.
        if (source !== bitmap) source.recycle()
        return output
    }

    private fun binarize(bitmap: Bitmap, invert: Boolean): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val gray = IntArray(pixels.size)
        val histogram = IntArray(256)
        for (index in pixels.indices) {
            val pixel = pixels[index]
            val value = (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114).toInt()
            gray[index] = value
            histogram[value.coerceIn(0, 255)]++
        }

        // Otsu's method: pick the threshold with the largest between-class variance
        val total = pixels.size
        var sum = 0
        for (level in histogram.indices) sum += level * histogram[level]
        var sumBackground = 0
        var backgroundWeight = 0
        var maxVariance = 0.0
        // The threshold stays 127 when no level gives positive variance. In a one-color image, for
        // example, the loop breaks at the first filled level.
        var threshold = 127
        for (level in histogram.indices) {
            backgroundWeight += histogram[level]
            if (backgroundWeight == 0) continue
            val foregroundWeight = total - backgroundWeight
            if (foregroundWeight == 0) break
            sumBackground += level * histogram[level]
            val meanBackground = sumBackground.toDouble() / backgroundWeight
            val meanForeground = (sum - sumBackground).toDouble() / foregroundWeight
            // Variance is not divided by total squared; that factor is the same for every level,
            // so the chosen threshold does not change.
            val variance = backgroundWeight.toDouble() * foregroundWeight.toDouble() *
                    (meanBackground - meanForeground) * (meanBackground - meanForeground)
            if (variance > maxVariance) {
                maxVariance = variance
                threshold = level
            }
        }

        for (index in gray.indices) {
            // Pixels above the threshold become white and the rest black; invert swaps the two,
            // giving the light-on-dark variant.
            val foreground = gray[index] > threshold
            val binary = if (if (invert) !foreground else foreground) 255 else 0
            pixels[index] = Color.rgb(binary, binary, binary)
        }
        output.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return output
    }

    private fun normalizeDigits(text: String): String {
        // Whitespace is removed before mapping, so "O l2 S" becomes "0125". Only lowercase o, l
        // and s are mapped, and other letters pass through unchanged.
        return text.replace("\\s".toRegex(), "")
            .map { char ->
                when (char) {
                    'O', 'o', 'Q', 'D' -> '0'
                    'I', 'l', '|', '!' -> '1'
                    'S', 's' -> '5'
                    'Z' -> '2'
                    'B' -> '8'
                    'G' -> '6'
                    else -> char
                }
            }
            .joinToString("")
    }

    suspend fun recognizeBoth(bitmap: Bitmap): List<String> {
        // A zero-sized bitmap yields no texts. Otherwise both recognizers run one after the other
        // on the same image and blank results are dropped, so the list has zero to two entries.
        if (bitmap.width == 0 || bitmap.height == 0) return emptyList()
        val primary = recognizeMlKit(bitmap, primaryRecognizer)
        val secondary = recognizeMlKit(bitmap, secondaryRecognizer)
        return listOf(primary, secondary).filter { it.isNotBlank() }
    }

    private suspend fun recognizeMlKit(bitmap: Bitmap, recognizer: Lazy<TextRecognizer>): String {
        // A recognizer failure resumes with Unit instead of text, so it reads as no text and the
        // other engine's candidates decide.
        val text = suspendCancellableCoroutine<Any> { continuation ->
            try {
                // A rotation of 0 hands the bitmap to ML Kit as already upright.
                recognizer.value.process(InputImage.fromBitmap(bitmap, 0))
                    .addOnSuccessListener { MlkitTextCallback(continuation, 0).invoke(it) }
                    .addOnFailureListener { MlkitTextCallback(continuation, 1).invoke(it) }
            } catch (e: IllegalStateException) {
                // ML Kit not set up (its context was never initialised) fails like a recognition.
                MlkitTextCallback(continuation, 1).invoke(e)
            }
        }
        return text as? String ?: ""
    }

    suspend fun recognizePaddle(ocr: PaddleOCR, source: Bitmap): String {
        if (source.width == 0 || source.height == 0) return ""
        // Paddle receives an ARGB_8888 copy, which is freed after recognition; the source is left
        // to its owner.
        val argb = source.copy(Bitmap.Config.ARGB_8888, false)
        return try {
            // Line texts are trimmed and joined with no separator, so lines "12" and "34" come
            // back as "1234". A thrown error is logged and yields an empty string, leaving the
            // choice to ML Kit.
            ocr.recognize(argb).results.map { it.text.trim() }.filter { it.isNotEmpty() }.joinToString("").trim()
        } catch (e: Throwable) {
            Log.w("OcrHelper", "Paddle recognize failed", e)
            ""
        } finally {
            if (argb !== source) argb.recycle()
        }
    }

    /**
     * Keeps only the texts tagged with the given engine and merges them under the same digitLikely
     * rule used for the final choice.
     */
    private fun joinBySource(
        candidates: List<TaggedCandidate>,
        engine: OcrEngine,
        digitLikely: Boolean,
    ): String = mergeCandidates(digitLikely, candidates.filter { it.engine == engine }.map { it.text })

    /**
     * Candidates are trimmed, digit-normalized in number mode, and empties are dropped before
     * either rule runs; with nothing left the result is empty. In general mode, ["Start", "Start",
     * "Stat"] gives "Start" by count, and with equal counts the longest text wins.
     */
    private fun mergeCandidates(digitLikely: Boolean, candidates: List<String>): String {
        val normalized = candidates
            .map { raw ->
                val trimmed = raw.trim()
                if (digitLikely) normalizeDigits(trimmed) else trimmed
            }
            .filter { it.isNotEmpty() }
        if (normalized.isEmpty()) return ""

        // In number mode the highest digitScore wins, and equal scores go to the longer text.
        if (digitLikely) {
            return normalized.maxWithOrNull(
                compareBy<String> { digitScore(it) }
                    .thenBy { it.length }
            ).orEmpty()
        }

        // Prefer the most frequent candidate, falling back to the longest
        val hit = normalized
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenByDescending { it.key.length })
            .firstOrNull()
            ?.key
        return hit ?: normalized.maxByOrNull { it.length }.orEmpty()
    }
}
