package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.location.AddressResult
import app.location.LocationHelper
import app.script.ScriptUtils
import com.brinonia.clickpro.ui.localization.SubPageStrings
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Geocodes a typed address for the location trigger. One match becomes the trigger point at once;
 * several are offered in a list ([showCandidates]); none gives a toast. [searching] is cleared
 * when the lookup ends.
 */
class AddressLookup(
    private val context: Context,
    private val address: String,
    private val strings: SubPageStrings,
    private val searching: MutableState<Boolean>,
    private val latitude: MutableState<Double>,
    private val longitude: MutableState<Double>,
    private val label: MutableState<String>,
    private val candidates: MutableState<List<AddressResult>>,
    private val addressText: MutableState<String>,
    private val showCandidates: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val results = LocationHelper.geocodeLimited(context, address, 5)
        searching.value = false
        when (results.size) {
            0 -> Toast.makeText(context, strings.addressNotFound, Toast.LENGTH_SHORT).show()
            1 -> apply(results[0], latitude, longitude, label, addressText, address, context, strings)
            else -> {
                candidates.value = results
                showCandidates.value = true
            }
        }
    }

    companion object {
        /** Makes [result] the trigger point and names it by its address (or the typed text). */
        fun apply(
            result: AddressResult,
            latitude: MutableState<Double>,
            longitude: MutableState<Double>,
            label: MutableState<String>,
            addressText: MutableState<String>,
            typed: String,
            context: Context,
            strings: SubPageStrings,
        ) {
            latitude.value = result.latitude
            longitude.value = result.longitude
            label.value = result.label ?: typed
            addressText.value = label.value
            Toast.makeText(context, strings.formatLocationSet(ScriptUtils.formatLatLng(result.latitude, result.longitude)), Toast.LENGTH_SHORT).show()
        }
    }
}
