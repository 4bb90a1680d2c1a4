package com.brinonia.clickpro.data.api.model

/**
 * 脚本下载记录查询对象
 */
data class ScriptUserDownloadQuery(
    /** 页码 */
    val pageNum: Int = 1,
    /** 每页数量 */
    val pageSize: Int = 20,
    /** 排序字段 */
    val orderByColumn: String? = null,
    /** 排序方式 */
    val isAsc: String? = null,
    /** 用户ID */
    val userId: Long? = null,
    /** 脚本ID */
    val scriptId: Long? = null,
    /** 脚本名称 */
    val scriptName: String? = null,
    /** 来源 */
    val downloadSource: String? = null,
)
