/*
 * Holds an order's two status codes; isPaid is true when either equals 1, so nulls read as unpaid.
 */
package com.brinonia.clickpro.data.api.model

data class VipPayOrderStatusVo(
    val orderNo: String = "",
    val status: Int? = null,
    val payStatus: Int? = null,
) {
    val isPaid: Boolean
        get() = status == 1 || payStatus == 1
}
