/*
 * Pins down how ConditionOperators.evaluateCondition turns each operator name into a pass or fail,
 * with one passing and one failing case per operator. The Done cases show that contains and equals
 * match case-sensitively.
 */
package com.brinonia.clickpro.data

import org.junit.Assert.assertEquals
import org.junit.Test

class ConditionOperatorsTest {
    @Test
    fun eachOperatorIsEvaluated() {
        fun eval(value: String, operator: String, compare: String) =
            ConditionOperators.evaluateCondition(value, operator, compare)

        assertEquals(listOf(true, false), listOf(eval("all done", "contains", "done"), eval("all done", "contains", "Done")))
        assertEquals(listOf(false, true), listOf(eval("all done", "not_contains", "done"), eval("all", "not_contains", "done")))
        assertEquals(listOf(true, false), listOf(eval("done", "equals", "done"), eval("Done", "equals", "done")))
        assertEquals(listOf(false, true), listOf(eval("done", "not_equals", "done"), eval("Done", "not_equals", "done")))
        // A value of one space counts as empty, so the empty operators treat blank text as empty
        // and ignore the compare argument.
        assertEquals(listOf(true, false), listOf(eval(" ", "empty", ""), eval("x", "empty", "")))
        assertEquals(listOf(false, true), listOf(eval(" ", "not_empty", ""), eval("x", "not_empty", "")))
        // An unknown operator never passes, not even a negated-looking one.
        assertEquals(false, eval("x", "not_exists", "y"))
    }
}
