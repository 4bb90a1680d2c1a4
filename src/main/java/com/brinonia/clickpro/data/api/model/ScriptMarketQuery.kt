package com.brinonia.clickpro.data.api.model

/**
 * 脚本市场查询参数（用于分页、筛选）
 */
data class ScriptMarketQuery(
    val pageNum: Int = 1,
    val pageSize: Int = 20,
    val orderByColumn: String? = "sortIndex",
    val isAsc: String? = "asc",
    val categoryId: Long? = null,
    val name: String? = null,
    val handle: String? = null,
    val codeType: String? = null,
    val author: String? = null,
    val authorId: Long? = null,
    val isHot: Int? = null,
    val isFree: Int? = null,
    val vipOnly: Int? = null,
    val status: Int? = 1
)
