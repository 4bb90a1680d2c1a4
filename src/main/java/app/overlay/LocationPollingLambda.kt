package app.overlay

import com.brinonia.clickpro.service.LocationTriggerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The location service's poller: every 45 s it checks the triggers against the newest fix, asking
 * for a fresh one when the newest is older than that, so the triggers run while the listener hears
 * nothing.
 */
class LocationPollingLambda(
    private val service: LocationTriggerService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(45_000L)
            LocationTriggerService.fetchLocationAndTrigger(service)
        }
    }
}
