package com.brinonia.clickpro.data.api.model

/** 手机号验证码登录 */
data class SmsLoginBody(
    val phoneNumber: String,
    val smsCode: String,
    val inviteCode: String? = null
)
