/*
 * Stand-in for the PaddleOCR SDK (com.paddle.ocr), not served: see PaddleOCR.kt. The SDK loads
 * OpenCV's native library here; the stand-in hands recognition to tesseract and needs none.
 */
package com.paddle.ocr.util

import android.content.Context

object OpenCVUtils {
    fun init(context: Context): Boolean = true
}
