/*
 * Gson model of one plan step. Every field is nullable and defaults to null, so any key absent
 * from the JSON leaves its field null. Readers must null-check each field before using it.
 */
package com.brinonia.clickpro.smart.gemma

import com.google.gson.annotations.SerializedName

data class GemmaStepJson(
    @SerializedName("type") val type: String? = null,
    @SerializedName("keyword") val keyword: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("query") val query: String? = null,
    @SerializedName("fieldHint") val fieldHint: String? = null,
    @SerializedName("fieldKeywords") val fieldKeywords: List<String>? = null,
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("seconds") val seconds: Double? = null,
    @SerializedName("settleMs") val settleMs: Long? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("itemLabel") val itemLabel: String? = null
)
