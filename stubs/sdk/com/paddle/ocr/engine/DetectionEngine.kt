/*
 * Stand-in for the PaddleOCR SDK (com.paddle.ocr), not served: see PaddleOCR.kt. Finds the text
 * lines of a bitmap with tesseract (through ORTSessionManager) instead of the SDK's ONNX models.
 */
package com.paddle.ocr.engine

import android.graphics.Bitmap
import com.paddle.ocr.TextLine
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Mat

class DetectionEngine(private val session: ORTSessionManager) {
    /** Text lines in reading order, each with the mean confidence of its words. */
    fun detect(bitmap: Bitmap): List<TextLine> {
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return parseTsv(session.run(png))
        } finally {
            png.delete()
        }
    }

    companion object {
        @JvmStatic
        fun a(bitmap: Bitmap, engine: DetectionEngine): Any = engine.detect(bitmap)

        @JvmStatic
        fun b(mat: Mat, engine: DetectionEngine): Any {
            val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(mat, bitmap)
            return engine.detect(bitmap)
        }

        /**
         * Reads tesseract's TSV (level, page, block, paragraph, line, word, left, top, width,
         * height, conf, text): the words (level 5) are joined per line.
         */
        private fun parseTsv(tsv: String): List<TextLine> {
            val lines = LinkedHashMap<String, MutableList<Pair<String, Float>>>()
            for (row in tsv.lines().drop(1)) {
                val cells = row.split('\t')
                if (cells.size < 12 || cells[0] != "5" || cells[11].isBlank()) continue
                lines.getOrPut(cells.subList(1, 5).joinToString(".")) { mutableListOf() }
                    .add(cells[11].trim() to cells[10].toFloat() / 100f)
            }
            return lines.values.map { words ->
                TextLine(words.joinToString(" ") { it.first }, words.map { it.second }.average().toFloat())
            }
        }
    }
}
