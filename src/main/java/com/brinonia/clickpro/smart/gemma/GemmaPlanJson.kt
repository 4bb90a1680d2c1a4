/*
 * Gson model of a plan: an optional list of steps and reply text.
 */
package com.brinonia.clickpro.smart.gemma

import com.google.gson.annotations.SerializedName

data class GemmaPlanJson(
    @SerializedName("steps") val steps: List<GemmaStepJson>? = null,
    @SerializedName("reply") val reply: String? = null
)
