/*
 * Collects the non-null script ids from the first market page, joins them with existingIds and
 * stores the union in downloadedIds; a failed fetch leaves the state unchanged.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.brinonia.clickpro.data.MarketRepository

suspend fun DownloadedScriptIdsLoader(
    repository: MarketRepository,
    existingIds: Set<Long>,
    downloadedIds: MutableState<Set<Long>>
) {
    val result = repository.fetchMarketPage(pageNum = 1)
    
    if (result.isSuccess) {
        val newDownloadedIds = result.getOrThrow().mapNotNull { item ->
            item.scriptId
        }.toSet()
        downloadedIds.value = existingIds + newDownloadedIds
    }
}
