/*
 * Creates WeChat Pay orders for VIP plans and polls an order until the server reports it paid,
 * using one lazily created shared instance. Callers pass the orderNo from createWeChatOrder to
 * waitForPayment. Both methods run on the IO dispatcher and return failures as a Result.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.VipWeChatPayOrderVo
import com.brinonia.clickpro.data.api.model.VipWeChatPayRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class VipPayRepository private constructor() {
    @JvmName("createWeChatOrder")
    suspend fun createWeChatOrder(planId: String): Result<VipWeChatPayOrderVo> = withContext(Dispatchers.IO) {
        runCatching {
            if (!AuthStorage.isLoggedIn()) {
                throw DataException("请先登录")
            }
            val response = ApiClient.vipPayApi.createWeChatOrder(VipWeChatPayRequest(planId))
            // The response must be successful and also carry data before the order is checked
            // further.
            val data = if (response.isSuccess && response.data != null) response.data else throw DataException(response.msg ?: "创建支付订单失败")
            if (data.orderNo.isBlank()) {
                throw DataException("订单号为空")
            }
            val payParams = data.payParams
            // The order is rejected unless its pay parameters exist and report themselves valid.
            if (payParams == null || !payParams.isValid) {
                throw DataException("支付参数无效，请检查后端微信商户配置")
            }
            data
        }
    }

    // Polls the order status, pausing between attempts, until it is paid or the attempts run out.
    @JvmName("waitForPayment")
    suspend fun waitForPayment(
        orderNo: String,
        maxAttempts: Int,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            repeat(maxAttempts) { attempt ->
                val response = ApiClient.vipPayApi.queryOrder(orderNo)
                val status = response.data
                // A failed query or an unpaid status keeps polling; only a paid status returns
                // early.
                if (response.isSuccess && status?.isPaid == true) {
                    return@runCatching
                }
                // No pause follows the last attempt. With maxAttempts 3, polling waits 1.5 s twice
                // before failing; with 0, it fails at once.
                if (attempt < maxAttempts - 1) {
                    delay(1500)
                }
            }
            throw DataException("支付结果确认中，请稍后在会员中心刷新")
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: VipPayRepository? = null

        fun getInstance(): VipPayRepository =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock keeps two racing threads from each
                // creating an instance.
                INSTANCE ?: VipPayRepository().also { INSTANCE = it }
            }
    }
}
