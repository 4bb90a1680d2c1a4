/*
 * Describes a created WeChat pay order; payParams also deserializes from a snake_case pay_params
 * key through Gson's alternate names.
 */
package com.brinonia.clickpro.data.api.model

import com.google.gson.annotations.SerializedName

data class VipWeChatPayOrderVo(
    val orderNo: String = "",
    val amount: Double? = null,
    @SerializedName(value = "payParams", alternate = ["pay_params"])
    val payParams: WeChatPayParamsVo? = null,
)
