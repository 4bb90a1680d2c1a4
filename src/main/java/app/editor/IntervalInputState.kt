/*
 * Keeps the text and unit of an interval field as Compose state and converts between that text and
 * milliseconds. The text is parsed only when asked for, so it may hold anything typed. Changing
 * the unit does not rewrite the text, so the same digits are read again in the new unit.
 */
package app.editor

import androidx.compose.runtime.mutableStateOf
import com.brinonia.clickpro.ui.components.formatIntervalValue
import kotlin.math.roundToInt

class IntervalInputState(initialMs: Int) {
    val text = mutableStateOf(formatIntervalValue(initialMs, IntervalUnit.MS))
    val unit = mutableStateOf(IntervalUnit.MS)

    /** The typed value in milliseconds (0 when unset or invalid); setting it rewrites the text. */
    var ms: Long
        get() = (parseSeconds(Int.MAX_VALUE) ?: 0).toLong()
        set(value) = setSeconds(value.toInt())

    fun updateText(value: String) {
        text.value = value
    }

    fun updateUnit(value: IntervalUnit) {
        unit.value = value
    }

    fun setSeconds(milliseconds: Int) {
        text.value = when {
            milliseconds <= 0 -> "0"
            else -> formatIntervalValue(milliseconds, unit.value)
        }
    }

    fun parseSeconds(maxMilliseconds: Int, allowZero: Boolean = true): Int? {
        val raw = text.value.trim()
        if (raw.isEmpty()) return null
        val value = raw.toDoubleOrNull() ?: return null
        if (value < 0) return null
        val milliseconds = when (unit.value) {
            IntervalUnit.MS -> value.roundToInt()
            IntervalUnit.S -> (value * 1000.0).roundToInt()
        }
        if (!allowZero && milliseconds <= 0) return null
        // For example, "1.5" in S gives 1500, "2.4" in MS rounds to 2, and results above
        // maxMilliseconds are clamped down to it.
        return milliseconds.coerceIn(0, maxMilliseconds)
    }

    fun readValue(maxMilliseconds: Int, allowZero: Boolean): Int? = parseSeconds(maxMilliseconds, allowZero)
}
