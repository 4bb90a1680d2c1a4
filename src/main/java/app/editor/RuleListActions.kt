/*
 * A no-argument action for one row of a rule list, with caseIndex choosing the branch. The list
 * constructor passes caseIndex through. Case 0 drops the string at index. Cases 1 to 3 set the
 * operator of the OcrJumpRule at index to contains, equals or not_contains, and case 4 removes
 * that rule. Each of these builds a new list and hands it to callback, leaving source untouched.
 * The state constructor always uses case 5, which stores index into the MutableIntState and then
 * sets the Boolean state to false.
 */
package app.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.common.OcrJumpRule

class RuleListActions private constructor(
    private val caseIndex: Int,
    private val callback: Any,
    private val source: Any,
    private val index: Int,
) : () -> Unit {
    /**
     * This constructor fixes caseIndex at 5, so the else branch always receives a MutableIntState
     * and a Boolean state here.
     */
    constructor(
        index: Int,
        openRole: MutableIntState,
        roleMenu: MutableState<Boolean>,
    ) : this(5, openRole, roleMenu, index)

    constructor(
        callback: (Any?) -> Unit,
        source: List<*>,
        index: Int,
        caseIndex: Int,
    ) : this(caseIndex, callback, source, index)

    override fun invoke(): Unit {
        when (caseIndex) {
            // filterIndexed keeps every element except the one at index, so an index outside the
            // list leaves the copy unchanged, while cases 1 to 4 throw IndexOutOfBoundsException
            // for it.
            0 -> {
                (callback as (Any?) -> Unit).invoke(
                    (source as List<String>).filterIndexed { currentIndex, _ ->
                        currentIndex != index
                    },
                )
            }

            1 -> {
                (callback as (Any?) -> Unit).invoke(
                    (source as List<OcrJumpRule>)
                        .toMutableList()
                        .also {
                            // copy with a named operator changes only that field; every other
                            // field of the rule carries over.
                            it[index] = it[index].copy(operator = "contains")
                        },
                )
            }

            2 -> {
                (callback as (Any?) -> Unit).invoke(
                    (source as List<OcrJumpRule>)
                        .toMutableList()
                        .also {
                            it[index] = it[index].copy(operator = "equals")
                        },
                )
            }

            3 -> {
                (callback as (Any?) -> Unit).invoke(
                    (source as List<OcrJumpRule>)
                        .toMutableList()
                        .also {
                            it[index] = it[index].copy(operator = "not_contains")
                        },
                )
            }

            4 -> {
                (callback as (Any?) -> Unit).invoke(
                    (source as List<OcrJumpRule>)
                        .toMutableList()
                        .also { it.removeAt(index) },
                )
            }

            else -> {
                (callback as MutableIntState).intValue = index
                (source as MutableState<Boolean>).value = false
            }
        }
    }
}
