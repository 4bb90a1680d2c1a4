package com.brinonia.clickpro.data.api.model

/**
 * 脚本下载记录对象
 */
data class ScriptUserDownloadBo(
    /** ID */
    val id: Long? = null,
    /** 用户ID */
    val userId: Long? = null,
    /** 脚本ID */
    val scriptId: Long? = null,
    /** 脚本名称 */
    val scriptName: String? = null,
    /** 脚本版本 */
    val scriptVersion: String? = null,
    /** 下载IP */
    val downloadIp: String? = null,
    /** 来源 */
    val downloadSource: String? = "app",
    /** 下载的文件URL */
    val fileUrl: String? = null,
    /** 备注 */
    val remark: String? = null,
    /** 修改者IP */
    val updateIp: String? = null,
)
