/*
 * Iterates a generated sequence: the first value comes from the function in sequence.c, each later
 * one from sequence.b applied to the previous value, and the first null ends iteration. Values are
 * computed lazily, one ahead, when hasNext or next needs them.
 */
package sequences

import java.util.NoSuchElementException

internal class GeneratorIterator<Object>(
    private val sequence: sequences.GeneratorSequence<Object>
) : Iterator<Object> {

    // -2: nothing computed yet, -1: next value pending, 0: exhausted, 1: value ready
    private var state = -2
    private var value: Object? = null

    private fun computeNext() {
        value = if (state == -2)
            (sequence.c as () -> Object?).invoke()
        else
            (sequence.b as (Object) -> Object?).invoke(value!!)
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): Object {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = value as Object
        state = -1
        return result
    }
}
