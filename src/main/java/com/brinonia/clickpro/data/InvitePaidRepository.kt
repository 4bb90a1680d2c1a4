/*
 * Runs invite-code generation, the paged invite list, SMS login and SMS code sending on
 * Dispatchers.IO, returning each call's Result unchanged so main-thread callers can await them.
 * buildQueryMap separately turns an InvitePaidUserQuery into string request parameters. No state
 * is shared beyond the stored context.
 */
package com.brinonia.clickpro.data

import android.content.Context
import com.brinonia.clickpro.data.api.model.InvitePaidUserQuery
import com.brinonia.clickpro.data.api.model.InvitePaidUserVo
import com.brinonia.clickpro.data.api.model.SysInviteCodeVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvitePaidRepository(val appContext: Context) {

    /**
     * Page number and size are always added; orderByColumn and isAsc are added only when non-null
     * and not blank. For example, pageNum 2, pageSize 20 and isAsc " " give just pageNum=2 and
     * pageSize=20.
     */
    internal fun buildQueryMap(query: InvitePaidUserQuery): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["pageNum"] = query.pageNum.toString()
        map["pageSize"] = query.pageSize.toString()
        query.orderByColumn?.takeIf { it.isNotBlank() }?.let { map["orderByColumn"] = it }
        query.isAsc?.takeIf { it.isNotBlank() }?.let { map["isAsc"] = it }
        return map
    }

    @JvmName("fetchDefaultPage")
    suspend fun fetchDefaultPage(): Result<SysInviteCodeVo?> =
        withContext(Dispatchers.IO) {
            // Returns the invite code object built by GenerateInviteCode.generate().
            GenerateInviteCode.generate()
        }

    @JvmName("fetchPage")
    suspend fun fetchPage(pageNum: Int, pageSize: Int): Result<Pair<Long, List<InvitePaidUserVo>>> =
        withContext(Dispatchers.IO) {
            loadInvitePaidUsers(pageNum = pageNum, pageSize = pageSize)
        }

    @JvmName("fetchFiltered")
    suspend fun fetchFiltered(
        phone: String,
        code: String,
        inviteCode: String?
    ): Result<SmsLoginResult> =
        withContext(Dispatchers.IO) {
            // Performs an SMS login, passing phone, code and the nullable invite code through
            // unchanged.
            smsLogin(
                phone = phone,
                code = code,
                inviteCode = inviteCode
            )
        }

    @JvmName("fetchByKeyword")
    suspend fun fetchByKeyword(phone: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Sends an SMS code to the phone; success carries only Unit.
            sendSmsCode(phone)
        }
}
