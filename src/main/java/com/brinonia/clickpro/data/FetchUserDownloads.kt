/*
 * Fetches the given user's download records through the download API and returns the rows as
 * received, wrapped in a Result.
 */
package com.brinonia.clickpro.data

import app.core.ObjectFieldMapper
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.ScriptUserDownloadQuery
import com.brinonia.clickpro.data.api.model.ScriptUserDownloadVo

suspend fun fetchUserDownloads(userId: Int): Result<List<ScriptUserDownloadVo>> = runCatching {
    val downloadApi = ApiClient.scriptUserDownloadApi
    val downloadQuery = ScriptUserDownloadQuery(
        userId = userId.toLong(),
        isAsc = "app"
    )
    val downloadResponse = downloadApi.list(ObjectFieldMapper.toPairList(downloadQuery))
    // An unsuccessful response becomes a failed Result carrying the server message, or a fixed
    // fallback text when msg is null.
    if (!downloadResponse.isSuccess) {
        throw DataException(downloadResponse.msg ?: "加载下载记录失败")
    }
    downloadResponse.rows
}
