/*
 * Paging for invite records: page one, 50 rows, sorted by createTime descending.
 */
package com.brinonia.clickpro.data.api.model

data class InviteRecordQuery(
    val pageNum: Int = 1,
    val pageSize: Int = 50,
    val orderByColumn: String? = "createTime",
    val isAsc: String? = "desc",
)
