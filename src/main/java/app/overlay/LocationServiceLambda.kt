package app.overlay

import com.brinonia.clickpro.service.LocationTriggerService
import kotlinx.coroutines.CoroutineScope

/** The location service's first check, at start, before any update arrives. */
class LocationServiceLambda(
    private val service: LocationTriggerService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocationTriggerService.fetchLocationAndTrigger(service)
    }
}
