/*
 * Iterates the index ranges of the text that lie between successive matches, like a split. The
 * text is input.c, and input.b finds the (index, length) of the next match from a position, or
 * returns null. Each step emits startIndex until the match start and moves past the match. When no
 * match is left, the tail is emitted and nextIndex is set to -1, so the next step ends iteration.
 */
package ranges

import sequences.GeneratorSequence

internal class MatchRangeIterator(
    private val input: GeneratorSequence<*>
) : Iterator<kotlin.ranges.IntRange> {

    // -1: next range pending, 0: exhausted, 1: range ready
    private var state = -1
    private var currentRange: kotlin.ranges.IntRange? = null
    private var startIndex: Int = 0
    private var nextIndex: Int = 0

    private fun computeNext() {
        if (nextIndex < 0) {
            state = 0
            currentRange = null
            return
        }

        val text = input.c as String
        if (nextIndex > text.length) {
            currentRange = startIndex..text.lastIndex
            nextIndex = -1
        } else {
            val match = (input.b as (String, Int) -> Pair<Int, Int>?).invoke(text, nextIndex)
            if (match == null) {
                currentRange = startIndex..text.lastIndex
                nextIndex = -1
            } else {
                val index = match.component1()
                val length = match.component2()
                currentRange = startIndex until index
                startIndex = index + length
                // Zero-length matches move the search one further so they are not found again; an
                // empty match at 2 gives startIndex 2 and nextIndex 3.
                nextIndex = startIndex + (if (length == 0) 1 else 0)
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) computeNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = currentRange as IntRange
        currentRange = null
        state = -1
        return result
    }

    init {
        val text = input.c as String
        startIndex = 0.coerceIn(0, text.length)
        nextIndex = startIndex
    }
}
