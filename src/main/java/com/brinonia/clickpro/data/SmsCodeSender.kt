/*
 * Trims the phone number, requires 11 digits starting with 1, then requests an SMS code on the IO
 * dispatcher. Any failure is returned as a failed Result.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InvitePaidRepository.sendSmsCode(phone: String): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        val normalizedPhone = phone.trim()
        require(normalizedPhone.matches(Regex("^1\\d{10}$"))) { "请输入正确的手机号" }
        val response = ApiClient.authApi.sendSmsCode(normalizedPhone)
        if (!response.isSuccess) {
            throw DataException(response.msg ?: "验证码发送失败")
        }
    }
}
