/*
 * Holds the server's download-access answer for one script and derives user-facing decisions from
 * it. Gson alternate names let snake_case or differently named keys fill the same flags. Every
 * check compares a flag with true, so a null flag behaves as false. The three decision methods
 * read the fields independently, so they can be called in any order.
 */
package com.brinonia.clickpro.data.api.model

import com.google.gson.annotations.SerializedName

data class ScriptDownloadAccessVo(
    @SerializedName(value = "canDownload", alternate = ["can_download"])
    val canDownload: Boolean? = null,
    val denyReason: String? = null,
    val scriptId: Long? = null,
    val scriptName: String? = null,
    val handle: String? = null,
    val downloadCount: Long? = null,
    val fileUrl: String? = null,
    val scriptCode: String? = null,
    val fileName: String? = null,
    val fileMd5: String? = null,
    @SerializedName(value = "purchased", alternate = ["isPurchased", "hasPurchased", "is_purchased"])
    val purchased: Boolean? = null,
    @SerializedName(value = "isFree", alternate = ["is_free", "free"])
    val isFree: Boolean? = null,
    @SerializedName(value = "needPay", alternate = ["need_pay"])
    val needPay: Boolean? = null,
    @SerializedName(value = "needVip", alternate = ["need_vip"])
    val needVip: Boolean? = null,
    @SerializedName(value = "vipSatisfied", alternate = ["vip_satisfied"])
    val vipSatisfied: Boolean? = null,
    val price: Double? = null,
    @SerializedName(value = "payOrderCreated", alternate = ["pay_order_created"])
    val payOrderCreated: Boolean? = null,
    val orderNo: String? = null,
    @SerializedName(value = "payParams", alternate = ["pay_params"])
    val payParams: WeChatPayParamsVo? = null
) {
    /**
     * Drops the fraction for whole amounts: 12.0 gives "¥12", while 12.5 gives "¥12.5".
     */
    private fun formatPrice(value: Double): String {
        val text = if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
        return "\u00A5$text"
    }

    /**
     * Checks in order: a non-blank denyReason wins, then an unmet VIP requirement, then an
     * unbought paid script (with the price when known), else a generic no-permission text.
     */
    fun denyMessage(): String {
        denyReason?.takeIf { it.isNotBlank() }?.let { return it }
        if (needVip == true && vipSatisfied != true) {
            return "该脚本为VIP专属，请先开通会员"
        }
        if (needPay == true && purchased != true) {
            return price?.let { "该脚本需付费购买${formatPrice(it)}" } ?: "该脚本需付费购买"
        }
        return "暂无下载权限"
    }

    /**
     * An unmet VIP requirement blocks the download even when canDownload is true; otherwise only
     * canDownload == true allows it.
     */
    fun isDownloadAllowed(): Boolean {
        if (needVip == true && vipSatisfied != true) return false
        if (canDownload == true) return true
        // A paid purchase alone does not grant the download; the server must report canDownload.
        if (needPay == true && purchased == true) return false
        return false
    }

    /**
     * True only for a paid script that is neither downloadable nor bought and whose order exists,
     * with a non-blank orderNo and payParams reporting isValid.
     */
    fun needsWeChatPay(): Boolean {
        if (canDownload == true || purchased == true) return false
        if (needPay != true || payOrderCreated != true) return false
        return !orderNo.isNullOrBlank() && payParams?.isValid == true
    }
}
