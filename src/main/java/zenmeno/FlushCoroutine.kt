/*
 * Builds a coroutine block that calls the transport dispatcher's b with timeoutMs.
 */
package zenmeno

import G3.v_2

internal fun flushCoroutine(transport: NodeCandidate, timeoutMs: Long): suspend v_2.() -> Unit = {
    transport.dispatcher.b(timeoutMs)
}
