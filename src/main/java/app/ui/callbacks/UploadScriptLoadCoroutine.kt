/*
 * Prepares the upload form for one stored script. It checks that the script exists and has
 * actions, fills the name, slug, description and icon state from the script and any saved draft,
 * then loads the market's category list. If a check fails, execute sets errorState and returns
 * before touching any other state.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.UploadDraftStorage
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.data.api.model.ScriptCategoryVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class UploadScriptLoadCoroutine(
    private val scriptRepository: ScriptStorage,
    private val scriptId: String,
    private val strings: SubPageStrings,
    private val uploadPreferences: UploadDraftStorage,
    private val uploadRepository: MarketRepository,
    private val errorState: MutableState<String?>,
    private val scriptState: MutableState<ScriptItem?>,
    private val nameState: MutableState<String>,
    private val slugState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val iconUrlState: MutableState<String>,
    private val iconLoadState: MutableState<ImageBitmap?>,
    private val loadingState: MutableState<Boolean>,
    private val categories: SnapshotStateList<ScriptCategoryVo>,
    private val selectedIndex: MutableIntState
) {
    public suspend fun execute() {
        val script = scriptRepository.findScript(scriptId)
        if (script == null) {
          errorState.value = strings.scriptNotFound
          return
        }
        if (script.actions.isEmpty()) {
          errorState.value = strings.scriptNoActions
          return
        }
        scriptState.value = script
        nameState.value = script.name
        // Keeps lowercase ASCII letters and digits, turns each run of other characters into one
        // hyphen, and trims hyphens at both ends. For example, "My Script!" becomes "my-script".
        val slugBase = script.name.lowercase(Locale.ROOT).replace("[^a-z0-9]+".toRegex(), "-").trim(
          '-' )
        val suffix = script.id.takeLast(6)
        // The last six id characters are appended. With an id ending in "a1b2c3", the base
        // "my-script" gives "my-script-a1b2c3". A base shorter than three characters, such as one
        // from a name with no ASCII letters or digits, gives "script-a1b2c3".
        slugState.value = if (slugBase.length >= 3) "$slugBase-$suffix" else "script-$suffix"
        // Saved draft values are read per script id; blank ids and blank values count as absent
        val prefs = uploadPreferences.prefs
        val savedDescription = if (scriptId.isBlank()) null
          else prefs.getString("upload_desc_$scriptId", null)?.takeIf { it.isNotBlank() }
        // Without a saved description, the script name is used.
        descriptionState.value = savedDescription ?: script.name
        val cachedIcon = if (scriptId.isBlank()) null
          else prefs.getString("upload_icon_$scriptId", null)?.takeIf { it.isNotBlank() }
        if (cachedIcon != null) {
          iconUrlState.value = cachedIcon
          // iconUrlState is set before this suspends, and the bitmap is then decoded by
          // LogoBitmapLoader on Dispatchers.IO.
          @Suppress("UNCHECKED_CAST")
          iconLoadState.value = withContext(
            Dispatchers.IO, LogoBitmapLoader(cachedIcon, null) as suspend CoroutineScope.() -> ImageBitmap?
          )
        }
        loadingState.value = true
        // On success the fetched categories replace the old list and the first one is selected. On
        // failure, a null exception message falls back to strings.loadCategoryFailed.
        uploadRepository.fetchMarketCategories().onSuccess { list ->
          categories.clear()
          categories.addAll(list)
          selectedIndex.intValue = 0
        }.onFailure { Throwable ->
          errorState.value = Throwable.message ?: strings.loadCategoryFailed
        }
        loadingState.value = false
    }
}
