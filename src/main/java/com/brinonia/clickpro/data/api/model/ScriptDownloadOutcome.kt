/*
 * Models a script download's result as a sealed hierarchy, so a `when` over both cases can be
 * exhaustive without an else branch.
 */
package com.brinonia.clickpro.data.api.model

import com.brinonia.clickpro.common.ScriptItem

/**
 * 脚本下载的结果。
 *
 * [Downloaded] 表示已拿到脚本。
 * [PaymentRequired] 表示需要付费，附带订单号与微信支付参数（[payParams]）。
 */
sealed class ScriptDownloadOutcome {

    data class Downloaded(val script: ScriptItem) : ScriptDownloadOutcome()

    /**
     * Only hint is optional and defaults to null; the other three must be supplied together.
     */
    data class PaymentRequired(
        val marketScript: ScriptMarketVo,
        val orderNo: String,
        val payParams: WeChatPayParamsVo,
        val hint: String? = null
    ) : ScriptDownloadOutcome()
}
