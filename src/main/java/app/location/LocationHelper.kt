/*
 * Resolves place names to coordinates through the platform Geocoder and gets a device location
 * through LocationManager, returning empty lists or null instead of throwing. Geocoding enters at
 * geocode or geocodeLimited, which trim and bound the query, then run geocodeName on the IO
 * dispatcher under a 12-second limit with a Simplified Chinese retry; geocodeName turns each
 * Address into an AddressResult through toPlace. Location lookups first check
 * hasLocationPermission, and currentLocation falls back to lastKnownLocation whenever no fresh fix
 * is available, the request fails or the timeout runs out.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

object LocationHelper {
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    suspend fun geocodeName(
        context: Context,
        name: String,
        locale: Locale,
        maxResults: Int,
    ): List<AddressResult> =
        suspendCancellableCoroutine { cont ->
            try {
                val geocoder = Geocoder(context, locale)
                // From Android 13 the lookup reports through a callback, while older releases
                // block the calling thread, which is why callers run this on the IO dispatcher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocationName(name, maxResults, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // The isCompleted check stops a second callback from resuming the
                            // continuation twice.
                            if (!cont.isCompleted) {
                                cont.resume(addresses.map { it.toPlace() })
                            }
                        }

                        // A geocoder error becomes an empty list, so callers cannot tell "no
                        // match" apart from a failure.
                        override fun onError(errorMessage: String?) {
                            if (!cont.isCompleted) {
                                cont.resume(emptyList())
                            }
                        }
                    })
                } else {
                    val addresses = geocoder.getFromLocationName(name, maxResults)
                    if (cont.isActive) {
                        cont.resume(addresses?.map { it.toPlace() }.orEmpty())
                    }
                }
            } catch (_: Exception) {
                // Any exception, such as a missing geocoder backend or an I/O failure, also yields
                // an empty list.
                if (cont.isActive) {
                    cont.resume(emptyList())
                }
            }
        }

    @SuppressLint("MissingPermission")
    suspend fun currentLocation(context: Context, timeoutMs: Long): Location? {
        if (!hasLocationPermission(context)) return null

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val lastKnown = lastKnownLocation(context)
        // A fix from the last minute is fresh enough to skip a new request.
        if (lastKnown != null && System.currentTimeMillis() - lastKnown.time <= 60_000L) {
            return lastKnown
        }

        // GPS is preferred over network; with both disabled, the newest cached fix is returned
        // without waiting.
        val provider = when {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> return lastKnownLocation(context)
        }

        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        if (cont.isActive) {
                            // Updates are removed on the first fix, so the listener delivers
                            // exactly one location.
                            manager.removeUpdates(this)
                            cont.resume(location)
                        }
                    }
                }

                // When withTimeoutOrNull cancels after timeoutMs, this unregisters the listener so
                // it does not outlive the call.
                cont.invokeOnCancellation {
                    manager.removeUpdates(listener)
                }

                val ok = runCatching {
                    // A minimum time and distance of zero ask for a fix as soon as one is
                    // available, delivered on the main looper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        manager.requestLocationUpdates(
                            provider,
                            0L,
                            0f,
                            listener,
                            Looper.getMainLooper(),
                        )
                    } else {
                        manager.requestLocationUpdates(provider, 0L, 0f, listener)
                    }
                }.isSuccess
                // If registering fails, for example because the provider rejects it, the cached
                // fix is returned at once instead of waiting for the timeout.
                if (!ok && cont.isActive) {
                    cont.resume(lastKnownLocation(context))
                }
            }
        } ?: lastKnownLocation(context)
    }

    private fun Address.toPlace(): AddressResult {
        // The first address line wins when it is non-blank; otherwise the parts are joined with no
        // separator, from admin area down to feature name, after dropping blanks and duplicates,
        // so a locality equal to its admin area appears once. If nothing is left, the label is
        // null.
        val label = getAddressLine(0)?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(adminArea, locality, subLocality, thoroughfare, featureName)
                .filter { it.isNotBlank() }
                .distinct()
                .joinToString("")
                .ifBlank { null }
        return AddressResult(latitude, longitude, label)
    }

    @SuppressLint("MissingPermission")
    fun lastKnownLocation(context: Context): Location? {
        if (!hasLocationPermission(context)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each provider's cached fix is read separately, providers that throw are skipped, and the
        // fix with the latest timestamp is chosen.
        return listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
        ).mapNotNull { provider ->
            runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
        }.maxByOrNull { it.time }
    }

    private fun hasLocationPermission(context: Context): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        // Either fine or coarse permission is enough.
        return fine || coarse
    }

    /**
     * Asks for a single result and returns it, or null when nothing matched.
     */
    suspend fun geocode(context: Context, query: String): AddressResult? =
        geocodeLimited(context, query, 1).firstOrNull()

    suspend fun geocodeLimited(context: Context, query: String, maxResults: Int): List<AddressResult> {
        // Queries shorter than two characters after trimming, such as " a ", return empty without
        // a lookup, as they do when no geocoder backend is present.
        if (query.trim().length < 2 || !Geocoder.isPresent()) return emptyList()
        val trimmed = query.trim()
        // The 12-second limit covers both locale attempts together, and a timeout yields an empty
        // list.
        return withTimeoutOrNull(12_000L) {
            withContext(Dispatchers.IO) {
                // Retry with a Simplified Chinese locale when the default locale finds nothing.
                geocodeName(context, trimmed, Locale.getDefault(), maxResults)
                    .ifEmpty { geocodeName(context, trimmed, Locale.SIMPLIFIED_CHINESE, maxResults) }
            }
        }.orEmpty()
    }
}
