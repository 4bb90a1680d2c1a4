/*
 * Downloads one market script by checking login, asking the market API for permission, then either
 * returning a payment outcome or saving the script locally. Every DataException thrown along the
 * way is caught by runCatching and reaches the caller as a failed Result. On success the item is
 * built by MarketRepository.resolveScriptItem, scaled to the screen and saved through the
 * repository's local store. Each request, response and parsed permission field is logged under the
 * MarketDownload tag.
 */
package com.brinonia.clickpro.data

import android.util.Log
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.ScriptDownloadBody
import com.brinonia.clickpro.data.api.model.ScriptDownloadOutcome
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import app.script.ScriptUtils

/** 从服务端下载脚本：按 scriptCode 转 [ScriptItem] 写入本地；需付费则返回微信支付参数。 */
class ScriptDownloadCoroutine(
    private val marketVo: ScriptMarketVo,
    private val repository: MarketRepository
) {
    /**
     * Permission is settled before any local read, so a denied or unpaid request ends before
     * anything is saved.
     */
    suspend fun run(): Result<ScriptDownloadOutcome> = runCatching {
        if (!AuthStorage.isLoggedIn()) throw DataException("请先登录后再下载脚本")
        val id = marketVo.id ?: throw DataException("脚本ID无效")
        val requestBody = ScriptDownloadBody("app")
        val gson = GsonProvider.gson
        Log.i(
            TAG,
            "download request -> POST script/scriptMarket/$id/download body=${gson.toJson(requestBody)} " +
                "scriptName=${marketVo.name} vipOnly=${marketVo.vipOnly} isFree=${marketVo.isFree}"
        )

        val response = ApiClient.scriptMarketApi.download(id, requestBody)
        Log.i(
            TAG,
            "download response <- code=${response.code} msg=${response.msg} " +
                "raw=${gson.toJson(response)}"
        )
        // A failure code and a missing data object both end here, using the server message when
        // there is one.
        if (!response.isSuccess || response.data == null) {
            throw DataException(response.msg ?: "获取下载权限失败")
        }

        val access = response.data
        Log.i(TAG, "download response data JSON: ${gson.toJson(access)}")
        Log.i(
            TAG,
            "download parsed canDownload=${access.canDownload} allowed=${access.isDownloadAllowed()} " +
                "needVip=${access.needVip} vipSatisfied=${access.vipSatisfied} needPay=${access.needPay} " +
                "purchased=${access.purchased} isFree=${access.isFree} payOrderCreated=${access.payOrderCreated} " +
                "orderNo=${access.orderNo} needsWeChatPay=${access.needsWeChatPay()} " +
                "denyReason=${access.denyReason} fileUrl=${access.fileUrl} " +
                "scriptCodeLen=${access.scriptCode?.length ?: 0}"
        )

        // Payment is the only denied case that returns normally; a missing orderNo becomes an
        // empty string, and payParams is asserted non-null, so a null there also ends as a failed
        // Result.
        if (!access.isDownloadAllowed()) {
            if (access.needsWeChatPay()) {
                return@runCatching ScriptDownloadOutcome.PaymentRequired(
                    marketScript = marketVo,
                    orderNo = access.orderNo ?: "",
                    payParams = access.payParams!!,
                    hint = access.denyReason
                )
            }
            throw DataException(access.denyMessage())
        }

        // Either inline script code or a file URL is enough to go on; only both blank stops the
        // download.
        if (access.scriptCode.isNullOrBlank() && access.fileUrl.isNullOrBlank()) {
            throw DataException("下载接口未返回脚本内容，请稍后重试")
        }

        // Any local script already linked to this market id, or null, is handed to
        // resolveScriptItem together with the server response.
        val existing = repository.localStore.loadScripts().find { it.marketScriptId == id }
        var scriptItem = MarketRepository.resolveScriptItem(repository, access, marketVo, id, existing)
        if (scriptItem.actions.isEmpty()) throw DataException("脚本内容为空，无法下载")

        val metrics = repository.context.resources.displayMetrics
        // The item is scaled to this device's current display width and height in pixels before it
        // is stored.
        scriptItem = ScriptUtils.scaleItem(scriptItem, metrics.widthPixels, metrics.heightPixels)
        repository.localStore.saveScript(scriptItem)
        ScriptDownloadOutcome.Downloaded(scriptItem)
    }

    private companion object {
        const val TAG = "MarketDownload"
    }
}
