/*
 * Stand-in for the PaddleOCR SDK (com.paddle.ocr), which no registry serves. It keeps the members
 * the app calls and hands recognition on to Debian's tesseract command (engine/ORTSessionManager).
 * Its models are tesseract's: the detection model asset holds eng.traineddata and the recognition
 * model asset chi_sim.traineddata (tools/aar-prep.sh stages them from Debian's tesseract-ocr-eng
 * and tesseract-ocr-chi-sim under the asset names the app loads); create() copies them out and
 * fails, as the SDK does, when an asset is missing or tesseract does not run.
 */
package com.paddle.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.paddle.ocr.engine.DetectionEngine
import com.paddle.ocr.engine.ORTSessionManager
import java.io.File

class PaddleOCRConfig(val scoreThreshold: Float, val boxThreshold: Float, val unclipRatio: Float)

class EngineConfig(val numThreads: Int)

/** One recognised line of text; confidence is 0..1. */
class TextLine(val text: String, val confidence: Float)

class OCRResult(val results: List<TextLine>)

class PaddleOCR private constructor(
    private val config: PaddleOCRConfig,
    private val detector: DetectionEngine,
    val coldLoadTimeMs: Long,
) {
    /** Lines below the configured score are dropped, as the SDK drops low-scoring boxes. */
    fun recognize(bitmap: Bitmap): OCRResult =
        OCRResult(detector.detect(bitmap).filter { it.confidence >= config.scoreThreshold })

    fun release() {}

    companion object {
        fun create(
            context: Context,
            config: PaddleOCRConfig,
            engineConfig: EngineConfig,
            detModelPath: String,
            recModelPath: String,
            recConfigPath: String,
        ): PaddleOCR {
            val start = System.currentTimeMillis()
            val tessdata = File(context.cacheDir, "paddle-ocr/tessdata").apply { mkdirs() }
            for ((asset, language) in listOf(detModelPath to "eng", recModelPath to "chi_sim")) {
                context.assets.open(asset).use { input ->
                    File(tessdata, "$language.traineddata").outputStream().use { input.copyTo(it) }
                }
            }
            context.assets.open(recConfigPath).close()
            val session = ORTSessionManager.a()
            session.tessdataDir = tessdata
            session.checkLanguages()
            return PaddleOCR(config, DetectionEngine(session), System.currentTimeMillis() - start)
        }

        @JvmStatic
        fun a(ocr: PaddleOCR, image: ByteArray): Any = ocr.recognize(BitmapFactory.decodeByteArray(image, 0, image.size))

        @JvmStatic
        fun b(ocr: PaddleOCR, bitmap: Bitmap): Any = ocr.recognize(bitmap)
    }
}
