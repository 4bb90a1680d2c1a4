/*
 * Holds an upload response whose address may arrive under any of three keys.
 */
package com.brinonia.clickpro.data.api.model

/**
 * resolvedUrl returns null when all three are null or blank.
 */
data class OssUploadVo(
    val url: String? = null,
    val fileUrl: String? = null,
    val ossUrl: String? = null,
    val fileName: String? = null,
) {
    /** 依次取 url、fileUrl、ossUrl 中第一个非空白的值 */
    fun resolvedUrl(): String? =
        url?.ifBlank { null }
            ?: fileUrl?.ifBlank { null }
            ?: ossUrl?.ifBlank { null }
}
