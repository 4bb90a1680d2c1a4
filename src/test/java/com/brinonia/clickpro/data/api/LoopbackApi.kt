package com.brinonia.clickpro.data.api

import clickpro.backend.BackendServer
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.api.model.SmsLoginBody

/**
 * The backend replacement that ApiConfig.BASE_URL points at. ApiClient builds its Retrofit once,
 * so every test in the JVM shares this one server and its data.
 */
object LoopbackApi {
    val backend: BackendServer by lazy {
        BackendServer().apply {
            start(0)
            System.setProperty("clickpro.api.baseUrl", baseUrl())
        }
    }

    fun start() = backend

    /** Signs phone in through the SMS login API and stores the login as the app does. */
    suspend fun login(phone: String) {
        ApiClient.authApi.sendSmsCode(phone)
        AuthStorage.saveLogin(ApiClient.authApi.smsLogin(SmsLoginBody(phone, backend.lastCode(phone))).data!!, phone)
    }
}
