package app.autoclick

/** The OCR engine a text came from. */
enum class OcrEngine {
    ML_KIT,
    PADDLE,
}
