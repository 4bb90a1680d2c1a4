package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.SmsLoginBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InvitePaidRepository.smsLogin(
    phone: String,
    code: String,
    inviteCode: String?,
): Result<SmsLoginResult> = withContext(Dispatchers.IO) {
    runCatching {
        val normalizedPhone = phone.trim()
        val normalizedCode = code.trim()
        require(normalizedPhone.matches(Regex("^1\\d{10}$"))) { "请输入正确的手机号" }
        // The code is only checked for length (at least 4 characters after trimming). A blank
        // inviteCode is sent as null.
        require(normalizedCode.length >= 4) { "请输入验证码" }
        val body = SmsLoginBody(
            phoneNumber = normalizedPhone,
            smsCode = normalizedCode,
            inviteCode = inviteCode?.trim()?.takeIf { it.isNotEmpty() },
        )
        val response = ApiClient.authApi.smsLogin(body)
        if (!response.isSuccess || response.data == null) {
            throw DataException(response.msg ?: "登录失败")
        }
        // The login is stored before the backup sync, so the sync runs as the new user.
        AuthStorage.saveLogin(response.data, normalizedPhone)
        // A sync failure is discarded here, and the login still succeeds without a switch tip.
        val autoBindSnapshot = BackupPreferences.getInstance(appContext).runBackupSync().getOrNull()
        // Name of the device that was signed out, if this login replaced one.
        val switched = autoBindSnapshot
            ?.takeIf { it.kickedOldDevice == true }
            ?.kickedDeviceName
            ?.takeIf { it.isNotBlank() }
        SmsLoginResult(
            response.data,
            switched?.let { "已替换旧设备：$it" },
        )
    }
}
