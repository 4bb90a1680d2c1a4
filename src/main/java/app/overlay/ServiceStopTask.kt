/*
 * Handles a press on an overlay control. Depending on its flags, it either stops the accessibility
 * service's execution and cancels the countdown, or hides the overlay and drops any pending
 * reward-ad state. It then waits for the press to be released.
 */
package app.overlay

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope
import app.ads.RewardAdState
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.service.FloatOverlayService

internal class ServiceStopTask(
    private val stopService: Boolean,
    private val hideOverlay: Boolean,
    private val context: Context,
) {

    /**
     * stopService wins over hideOverlay. When stopService is set and the accessibility instance is
     * null, its calls are skipped. pressScope.tryAwaitRelease() runs in every case.
     */
    suspend fun run(pressScope: PressGestureScope) {
        if (stopService) {
            AutoClickAccessibilityService.instance?.stopExecution()
            AutoClickAccessibilityService.instance?.stopRequested = true
            // Here the countdown is cancelled with the service's application context, which is
            // null when no service instance exists, rather than with the context passed in.
            FloatOverlayService.cancelCountdown(
                AutoClickAccessibilityService.instance?.applicationContext,
            )
        } else if (hideOverlay) {
            RewardAdState.rewardShowing.value = false
            FloatOverlayService.setOverlayVisible(false)
            RewardAdState.pendingCallback = null
            FloatOverlayService.cancelCountdown(context)
        }
        pressScope.tryAwaitRelease()
    }
}
