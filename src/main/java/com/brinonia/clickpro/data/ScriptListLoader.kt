/*
 * Fetches one page of market scripts on the IO dispatcher and returns its rows wrapped in a
 * Result. The query object is flattened into field pairs for the list endpoint. Any exception,
 * including a response that is not a success, becomes a failed Result instead of being thrown to
 * the caller.
 */
package com.brinonia.clickpro.data

import app.core.ObjectFieldMapper
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.TableDataInfo
import com.brinonia.clickpro.data.api.model.ScriptMarketQuery
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从服务器加载脚本列表
 * @param officialOnly true 时只查询 isHot=1 的脚本，false 时不按该字段过滤
 */
suspend fun loadScriptList(
    pageNum: Int = 1,
    pageSize: Int = 20,
    categoryId: Long? = null,
    scriptName: String? = null,
    officialOnly: Boolean = false,
): Result<List<ScriptMarketVo>> = withContext(Dispatchers.IO) {
    runCatching {
        val api = ApiClient.scriptMarketApi
        // A name that is null or only whitespace becomes null, so no name filter is sent. A name
        // such as "  tap " is sent as "tap". The status is always 1.
        val body = ScriptMarketQuery(
            pageNum = pageNum,
            pageSize = pageSize,
            categoryId = categoryId,
            name = scriptName?.trim().orEmpty().takeIf { it.isNotEmpty() },
            isHot = if (officialOnly) 1 else null,
            status = 1,
        )
        // 查询对象展平成字段表提交
        val fields = ObjectFieldMapper.toPairList(body)
        val response: TableDataInfo<ScriptMarketVo> = api.list(fields)
        if (!response.isSuccess) {
            // The server's message is used when present; otherwise the fixed fallback text is
            // used.
            throw DataException(response.msg ?: "加载脚本列表失败")
        }
        response.rows
    }
}
