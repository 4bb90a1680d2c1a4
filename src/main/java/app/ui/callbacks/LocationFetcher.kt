package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.location.LocationHelper
import com.brinonia.clickpro.ui.localization.SubPageStrings
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched once location permission is granted: puts the current position into the trigger point
 * and clears [locating] when done, whether or not a fix came.
 */
class LocationFetcher(
    private val context: Context,
    private val strings: SubPageStrings,
    private val locating: MutableState<Boolean>,
    private val latitude: MutableState<Double>,
    private val longitude: MutableState<Double>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val location = LocationHelper.currentLocation(context, 10_000L)
        if (location != null) {
            latitude.value = location.latitude
            longitude.value = location.longitude
        }
        Toast.makeText(context, if (location != null) strings.locationFetched else strings.locationFetchFailed, Toast.LENGTH_SHORT).show()
        locating.value = false
    }
}
