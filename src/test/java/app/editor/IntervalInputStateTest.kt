package app.editor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Takes one IntervalInputState through a unit switch, text edits and direct ms writes, checking
 * the text and values it gives back.
 */
class IntervalInputStateTest {
    @Test
    fun convertsBetweenUnitsAndKeepsLimits() {
        val state = IntervalInputState(1500)
        assertEquals("1500", state.text.value)
        state.updateUnit(IntervalUnit.S)
        state.updateText("1.5")
        assertEquals(1500, state.readValue(70000, true))
        // 90 s is 90000 ms, which is above the 70000 limit, so parseSeconds returns 70000.
        state.updateText("90")
        assertEquals(70000, state.parseSeconds(70000))
        state.ms = 2500
        assertEquals("2.5", state.text.value)
        assertEquals(2500L, state.ms)
        state.updateText("0")
        assertNull(state.parseSeconds(5000, allowZero = false))
        state.updateText("-1")
        assertNull(state.parseSeconds(5000))
        state.updateText(" ")
        assertEquals(0L, state.ms)
    }
}
