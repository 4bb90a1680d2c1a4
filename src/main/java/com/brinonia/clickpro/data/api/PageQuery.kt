package com.brinonia.clickpro.data.api

/** 分页查询参数 */
data class PageQuery(
    val pageNum: Int = 1,
    val pageSize: Int = 20,
    val orderByColumn: String? = null,
    val isAsc: String? = null
)
