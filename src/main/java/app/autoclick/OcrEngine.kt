package app.autoclick

/** The OCR engines a recognition can come from. */
enum class OcrEngine { ML_KIT, PADDLE }
