/*
 * Builds a coroutine block that calls dispatcher.a with m_2.b and windowMs, in the argument order
 * reversed selects.
 */
package zenmeno

import G3.v_2
import b0.m_2

internal fun sendWindowCoroutine(reversed: Boolean, transport: NodeCandidate, windowMs: Long): suspend v_2.() -> Unit = {
    if (!reversed) {
        transport.dispatcher.a(m_2.b, windowMs)
    } else {
        transport.dispatcher.a(windowMs, m_2.b)
    }
}
