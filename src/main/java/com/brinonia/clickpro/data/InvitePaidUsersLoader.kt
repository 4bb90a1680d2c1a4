/*
 * Loads one page of invite-paid user records on the IO dispatcher and returns the server's total
 * count paired with that page's rows. Being logged out or getting an unsuccessful response
 * produces a failed Result instead of a thrown exception.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.InvitePaidUserQuery
import com.brinonia.clickpro.data.api.model.InvitePaidUserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InvitePaidRepository.loadInvitePaidUsers(
    pageNum: Int,
    pageSize: Int,
): Result<Pair<Long, List<InvitePaidUserVo>>> = withContext(Dispatchers.IO) {
    runCatching {
        if (!AuthStorage.isLoggedIn()) {
            throw IllegalArgumentException("请先登录")
        }
        val result = ApiClient.scriptUserVipApi.listInvitePaidUsers(
            buildQueryMap(InvitePaidUserQuery(pageNum = pageNum, pageSize = pageSize)),
        )
        if (!result.isSuccess) {
            throw DataException(result.msg ?: "加载推广付费记录失败")
        }
        // Null rows become an empty list, so a successful page always carries a list.
        result.total to (result.rows.orEmpty())
    }
}
