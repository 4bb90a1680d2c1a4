/*
 * Lists script categories with status 1 and returns them sorted by ScriptCategorySortComparator,
 * wrapped in a Result.
 */
package com.brinonia.clickpro.data

import app.core.ObjectFieldMapper
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.ScriptCategoryQuery
import com.brinonia.clickpro.data.api.model.ScriptCategoryVo

suspend fun fetchScriptCategories(): Result<List<ScriptCategoryVo>> = runCatching {
    val api = ApiClient.scriptCategoryApi
    val query = ScriptCategoryQuery(
        status = 1
    )
    val response = api.list(ObjectFieldMapper.toPairList(query))
    // Any thrown error, including a failure inside list, ends as Result.failure through
    // runCatching.
    if (!response.isSuccess) {
        throw DataException(response.msg ?: "加载分类失败")
    }
    response.rows.sortedWith(ScriptCategorySortComparator())
}
