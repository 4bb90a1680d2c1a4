/*
 * Writes the time left until endTimeMillis into remainingMillis about once a second, clamped at
 * zero, until the calling coroutine is cancelled.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun CountdownTicker(
    endTimeMillis: Long,
    remainingMillis: MutableLongState
) {
    while (true) {
        val remaining = (endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        remainingMillis.longValue = remaining
        delay(1000L)
    }
}
