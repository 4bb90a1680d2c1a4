package com.brinonia.clickpro.data.api

/**
 * BASE_URL is the one base address that ApiClient reads. The system property clickpro.api.baseUrl,
 * when set, points it elsewhere (a local server for runs and tests).
 */
object ApiConfig {
    /** 生产 API 根地址 */
    val BASE_URL: String get() = System.getProperty("clickpro.api.baseUrl") ?: "https://api.service.example/prod-api/"

    /** Web 前台接口前缀 */
    const val WEB_API_PREFIX = "web/"

    /** 成功响应码 */
    const val SUCCESS_CODE = 200
}
