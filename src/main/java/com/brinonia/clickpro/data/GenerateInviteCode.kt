/*
 * Asks the server to generate an invite code for the logged-in user and returns it in a Result; a
 * missing login, a failed response or an empty body all become Result.failure.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.SysInviteCodeVo

/** 登录态下由服务端生成邀请码。 */
object GenerateInviteCode {

    suspend fun generate(): Result<SysInviteCodeVo?> = runCatching {
        if (!AuthStorage.isLoggedIn()) {
            throw IllegalArgumentException("请先登录")
        }
        val response =
            ApiClient.authApi.generateInviteCode()
        val body =
            if (response.isSuccess) response.data else null

        if (!response.isSuccess || body == null) {
            throw DataException(response.msg ?: "生成邀请码失败")
        }
        body
    }
}
