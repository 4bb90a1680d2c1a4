/*
 * Stand-in for the PaddleOCR SDK (com.paddle.ocr), not served: see PaddleOCR.kt. Where the SDK
 * runs its ONNX sessions, this runs Debian's tesseract (package tesseract-ocr) with the eng and
 * chi_sim language data on a PNG file and returns its TSV output.
 */
package com.paddle.ocr.engine

import java.io.File
import java.io.IOException

class ORTSessionManager {
    /** The language data to use; null uses tesseract's installed data. */
    var tessdataDir: File? = null

    /** Page segmentation 11 (sparse text) finds text anywhere, as the SDK's detector does. */
    fun run(png: File): String =
        command(png.absolutePath, "stdout", "-l", LANGUAGES, "--psm", "11", "-c", "tessedit_create_tsv=1")

    /** Fails unless tesseract runs and finds every language that run() asks for. */
    fun checkLanguages() {
        val installed = command("--list-langs").lines().map { it.trim() }
        val missing = LANGUAGES.split('+').filter { it !in installed }
        if (missing.isNotEmpty()) throw IllegalStateException("tesseract lacks the languages $missing")
    }

    private fun command(vararg args: String): String {
        val dataArgs = tessdataDir?.let { listOf("--tessdata-dir", it.absolutePath) }.orEmpty()
        val process = ProcessBuilder(listOf("tesseract") + dataArgs + args)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val output = process.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        val code = process.waitFor()
        if (code != 0) throw IOException("tesseract ${args.joinToString(" ")} exited with $code")
        return output
    }

    companion object {
        const val LANGUAGES = "eng+chi_sim"

        @JvmStatic
        fun a(): ORTSessionManager = ORTSessionManager()
    }
}
