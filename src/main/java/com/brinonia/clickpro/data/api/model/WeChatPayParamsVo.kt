/*
 * Holds the parameters a WeChat payment call needs, and accepts several spellings of most keys
 * through Gson alternates. isValid reports whether all seven values are present and non-blank.
 */
package com.brinonia.clickpro.data.api.model

import com.google.gson.annotations.SerializedName

data class WeChatPayParamsVo(
    @SerializedName(value = "appId", alternate = ["appid"])
    val appId: String = "",
    @SerializedName(value = "partnerId", alternate = ["partner_id", "partnerid", "mchId", "mch_id"])
    val partnerId: String = "",
    @SerializedName(value = "prepayId", alternate = ["prepay_id", "prepayid"])
    val prepayId: String = "",
    @SerializedName("package")
    val packageValue: String = "",
    @SerializedName(value = "nonceStr", alternate = ["nonce_str"])
    val nonceStr: String = "",
    @SerializedName(value = "timeStamp", alternate = ["time_stamp", "timestamp"])
    val timeStamp: String = "",
    val sign: String = "",
) {
    /**
     * False if any field is empty or only whitespace; a field left at its empty default also
     * fails.
     */
    val isValid: Boolean
        get() = appId.isNotBlank() &&
            partnerId.isNotBlank() &&
            prepayId.isNotBlank() &&
            packageValue.isNotBlank() &&
            nonceStr.isNotBlank() &&
            timeStamp.isNotBlank() &&
            sign.isNotBlank()
}
