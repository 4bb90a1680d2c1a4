package com.brinonia.clickpro.data

import android.content.Context
import com.brinonia.clickpro.data.api.model.InvitePaidUserQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvitePaidRepository(val appContext: Context) {

    /**
     * Null or blank orderByColumn and isAsc are left out of the map instead of being sent as empty
     * values. Page number and size are always included.
     */
    private fun buildQueryMap(query: InvitePaidUserQuery): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["pageNum"] = query.pageNum.toString()
        map["pageSize"] = query.pageSize.toString()
        query.orderByColumn?.takeIf { it.isNotBlank() }?.let { map["orderByColumn"] = it }
        query.isAsc?.takeIf { it.isNotBlank() }?.let { map["isAsc"] = it }
        return map
    }

    /**
     * Each fetch runs its loader on Dispatchers.IO, so callers may suspend here from the main
     * thread.
     */
    suspend fun fetchDefaultPage(): Result<Any> =
        withContext(Dispatchers.IO) {
            GenerateInviteCode(InvitePaidUserQuery())
        }

    suspend fun fetchPage(pageNum: Int, pageSize: Int): Result<Any> =
        withContext(Dispatchers.IO) {
            InvitePaidUsersLoader(InvitePaidUserQuery(pageNum = pageNum, pageSize = pageSize))
        }

    suspend fun fetchFiltered(
        category: String,
        status: String,
        keyword: String
    ): Result<Any> =
        withContext(Dispatchers.IO) {
            SmsLoginAction(
                GenerateInviteCode(
                    InvitePaidUserQuery(
                        category = category,
                        status = status,
                        keyword = keyword
                    )
                )
            )
        }

    suspend fun fetchByKeyword(keyword: String): Result<Any> =
        withContext(Dispatchers.IO) {
            SmsCodeSender(InvitePaidUserQuery(keyword = keyword))
        }
}
