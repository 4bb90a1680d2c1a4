/*
 * Ticks countdownRemaining from 3 down to 1 a second apart, then runs pendingAction once and
 * removes the countdown view; if countdownGeneration moves off startId, it stops without running
 * anything.
 */
package app.overlay

import com.brinonia.clickpro.service.FloatOverlayService
import kotlinx.coroutines.delay

suspend fun OverlayCountdown(startId: Int, service: FloatOverlayService) {
        var remaining = 3
        while (remaining > 0 && startId == service.countdownGeneration) {
            FloatOverlayService.countdownRemaining.intValue = remaining
            delay(1000L)
            remaining--
        }
        // Rechecked after the last delay, as a newer countdown may have started during it.
        if (startId == service.countdownGeneration) {
            val action = FloatOverlayService.pendingAction
            FloatOverlayService.pendingAction = null
            action?.invoke()
            FloatOverlayService.countdownVisible.value = false
            FloatOverlayService.countdownRemaining.intValue = 0
            val countdownView = service.countdownView
            service.countdownView = null
            service.removeOverlayView(countdownView)
        }
    }
