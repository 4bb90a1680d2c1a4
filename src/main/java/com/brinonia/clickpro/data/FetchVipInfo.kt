/*
 * Queries the VIP API's first page of status-1 records and yields only its first row.
 */
package com.brinonia.clickpro.data

import app.core.ObjectFieldMapper
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.ScriptUserVipQuery
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo

suspend fun fetchVipInfo(): Result<ScriptUserVipVo?> = runCatching {
    val api= ApiClient.scriptUserVipApi

    val query = ScriptUserVipQuery(
        pageNum = 1,
        status = 1
    )
    val response= api.list(ObjectFieldMapper.toPairList(query))
    if (!response.isSuccess) {
        throw DataException(response.msg ?: "加载VIP信息失败")
    }
    // firstOrNull makes an empty page a successful null rather than a failure.
    response.rows.firstOrNull()
}
