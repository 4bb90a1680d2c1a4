/*
 * Declares a single call that looks up a payment order's status by order number, returning
 * VipPayOrderStatusVo or null data.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.VipPayOrderStatusVo
import retrofit2.http.GET
import retrofit2.http.Path

interface ScriptPayApi {
    /** GET script/scriptPay/order/{orderNo} — 查询支付订单状态 */
    @GET("script/scriptPay/order/{orderNo}")
    suspend fun queryOrder(@Path("orderNo") orderNo: String): ApiResponse<VipPayOrderStatusVo?>
}
