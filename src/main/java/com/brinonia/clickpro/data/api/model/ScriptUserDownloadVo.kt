package com.brinonia.clickpro.data.api.model

/**
 * 脚本下载记录对象
 */
data class ScriptUserDownloadVo(
    val id: Long? = null,
    val userId: Long? = null,
    val scriptId: Long? = null,
    val scriptName: String? = null,
    val scriptVersion: String? = null,
    val downloadIp: String? = null,
    val downloadSource: String? = null,
    val fileUrl: String? = null,
    val remark: String? = null,
    val updateIp: String? = null,
)
