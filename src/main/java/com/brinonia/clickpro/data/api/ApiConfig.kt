package com.brinonia.clickpro.data.api

/**
 * BASE_URL has the same value as the base hard-coded in ApiClient; changing one leaves the other
 * unchanged.
 */
object ApiConfig {
    /** 生产 API 根地址 */
    const val BASE_URL = "https://api.service.example/prod-api/"

    /** Web 前台接口前缀 */
    const val WEB_API_PREFIX = "web/"

    /** 成功响应码 */
    const val SUCCESS_CODE = 200
}
