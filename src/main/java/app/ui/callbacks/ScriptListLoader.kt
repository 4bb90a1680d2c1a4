/*
 * Loads the first page of up to 20 market scripts for the tab and keyword into scripts, and sets
 * loading and errorMessage around the request. On success the list replaces the old one. On
 * failure the exception message, or the localized fallback when there is none, is shown and the
 * list is emptied.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.setToggleState

suspend fun ScriptListLoader(
    repository: MarketRepository,
    refresh: Boolean,
    filter: MarketCategoryTab,
    keyword: String,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    scripts: MutableState<List<ScriptMarketVo>>,
    strings: SubPageStrings
) {
    loading.setToggleState(true)
    errorMessage.value = null
    // A refresh ignores the tab: it searches with no category and isHot false and keeps only the
    // keyword.
    val result = repository.searchMarketScripts(
        categoryId = if (refresh) null else filter.categoryId,
        isHot = if (refresh) false else filter.isHot,
        keyword = keyword,
        pageNum = 1,
        pageSize = 20
    )
    
    if (result.isSuccess) {
        scripts.value = result.getOrThrow()
        loading.setToggleState(false)
    }

    result.exceptionOrNull()?.let {
        errorMessage.value = it.message ?: strings.loadScriptsFailed
        scripts.value = emptyList()
        loading.setToggleState(false)
    }
}
