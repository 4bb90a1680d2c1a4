/*
 * Posts a WeChat app payment request to create an order, then reads order status by order number.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.VipPayOrderStatusVo
import com.brinonia.clickpro.data.api.model.VipWeChatPayOrderVo
import com.brinonia.clickpro.data.api.model.VipWeChatPayRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VipPayApi {
    @POST("script/vipPay/wechat/app")
    suspend fun createWeChatOrder(@Body body: VipWeChatPayRequest): ApiResponse<VipWeChatPayOrderVo>

    /**
     * Retrofit URL-encodes orderNo before putting it in the path.
     */
    @GET("script/vipPay/order/{orderNo}")
    suspend fun queryOrder(@Path("orderNo") orderNo: String): ApiResponse<VipPayOrderStatusVo>
}
