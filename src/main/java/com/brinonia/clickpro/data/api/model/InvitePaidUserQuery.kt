/*
 * Paging and sort settings, defaulting to page one, ten rows, no sort column.
 */
package com.brinonia.clickpro.data.api.model

data class InvitePaidUserQuery(
    val pageNum: Int = 1,
    val pageSize: Int = 10,
    val orderByColumn: String? = null,
    val isAsc: String? = null,
)
