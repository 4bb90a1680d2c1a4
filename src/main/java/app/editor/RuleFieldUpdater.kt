/*
 * A one-argument callback whose branch is chosen by caseIndex. Cases 0 and 1 copy payload, change
 * the entry at index and pass the new list to target, so payload itself is never modified.
 */
package app.editor

import android.os.Handler
import android.os.Looper
import app.autoclick.ScriptStartRunnable
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScriptAction

class RuleFieldUpdater(
    private val index: Int,
    private val target: Any,
    private val caseIndex: Int,
    private val payload: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit {
        when (caseIndex) {
            0 -> {
                val next =
                    (payload as List<String>).toMutableList().also {
                        it[index] = value as String
                    }
                (target as (Any?) -> Unit).invoke(next)
            }

            1 -> {
                val next =
                    (payload as List<OcrJumpRule>).toMutableList().also {
                        // Case 1 keeps the rule and copies it with the new string as the first
                        // argument of copy.
                        it[index] = it[index].copy(value as String)
                    }
                (target as (Any?) -> Unit).invoke(next)
            }

            else -> {
                // Any other case does not touch a list. It builds a ScriptStartRunnable from the
                // service, the action, index and the string, and posts it to the main thread's
                // looper.
                Handler(Looper.getMainLooper())
                    .post(
                        ScriptStartRunnable(
                            target as AutoClickAccessibilityService,
                            payload as ScriptAction,
                            index,
                            value as String,
                        ),
                    )
            }
        }
    }
}
