/*
 * Carries paging, sort and filter values; paging defaults to page 1 with 10 rows, while sort and
 * filter fields default to null.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptUserVipQuery(
    val pageNum:        Int     = 1,
    val pageSize:       Int     = 10,
    val orderByColumn:  String? = null,
    val isAsc:          String? = null,
    val userId:         Long?   = null,
    val vipLevel:       Int?    = null,
    val vipType:        String? = null,
    val status:         Int?    = null,
)
