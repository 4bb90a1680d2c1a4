/*
 * Loads the market categories into the tab list shown on the sub page. run clears the error and
 * fetches from the repository. On success it builds the tabs with a fixed hot tab first; on
 * failure it stores a message instead and leaves the old tabs in place. The loading toggle is set
 * before the fetch and reset on both outcomes.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.setToggleState

/** 从 [MarketRepository] 加载分类与热门标签（含展示用 [MarketCategoryTab]）。 */
internal class CategoryLoadJob(
    private val repository: MarketRepository,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val strings: SubPageStrings,
    private val categoriesState: MutableState<List<MarketCategoryTab>>,
    private val selectedIndex: MutableIntState
) {
    suspend fun run() {
        loadingState.setToggleState(true)
        errorState.value = null
        repository.fetchMarketCategories()
            .onSuccess { catList ->
                // Flags 2: the hot tab, without a category; flags 4: a category tab, not hot.
                categoriesState.value = listOf(MarketCategoryTab(strings.hotCategory, null, 2)) +
                    catList.map { MarketCategoryTab(it.name ?: strings.unnamed, it.id, 4) }
                // The hot tab shifts every category by one. For example, a saved index of 5 with
                // three categories (four tabs) falls back to the hot tab at 0.
                if (selectedIndex.intValue >= categoriesState.value.size) {
                    selectedIndex.intValue = 0
                }
                loadingState.setToggleState(false)
            }
            .onFailure { err ->
                errorState.value = err.message ?: strings.loadCategoryFailed
                loadingState.setToggleState(false)
            }
    }
}
