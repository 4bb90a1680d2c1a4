/*
 * Lowers a positive countdown by one after a one-second delay, and returns at once when it is zero
 * or below.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CountdownTicker2(
    private val countdown: MutableIntState
) {
    suspend fun tick() {
        if (countdown.intValue > 0) {
            delay(1000L)
            countdown.intValue = countdown.intValue - 1
        }
    }
}
