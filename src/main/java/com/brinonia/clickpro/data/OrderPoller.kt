package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.VipPayOrderStatusVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OrderPoller private constructor() {
    @JvmName("awaitPaidOrder")
    suspend fun awaitPaidOrder(orderId: String, maxAttempts: Int): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Polls the order at most maxAttempts times, waiting 1500 ms between attempts but
                // not after the last one. For example, maxAttempts = 3 makes three queries with
                // two waits, about 3 s in total. When maxAttempts is 0 or less, no query is made
                // and the call fails at once.
                for (attempt in 0 until maxAttempts) {
                    val scriptPayApi = ApiClient.scriptPayApi
                    val response = scriptPayApi.queryOrder(orderId)
                    val status = if (response.isSuccess) response.data else null as VipPayOrderStatusVo?
                    if (status?.isPaid == true) {
                        // A paid status ends the loop early, and runCatching yields success with
                        // Unit.
                        return@runCatching
                    }
                    if (attempt < maxAttempts - 1) {
                        delay(1500L)
                    }
                }
                // Reached only when no attempt reported paid. A failed response counts as not paid
                // rather than as an error.
                throw DataException("支付结果确认中，请再次点击下载")
            }
        }
    }
    companion object {
        @Volatile
        private var instance: OrderPoller? = null

        @JvmStatic
        fun getInstance(): OrderPoller = instance ?: synchronized(this) { instance ?: OrderPoller().also { instance = it } }
    }
}
