/*
 * Holds script category query parameters whose defaults ask for page 1 of size 100, sorted by
 * sortIndex ascending, with status 1.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptCategoryQuery(
    val pageNum: Int = 1,
    val pageSize: Int = 100,
    val orderByColumn: String? = "sortIndex",
    val isAsc: String? = "asc",
    val name: String? = null,
    val code: String? = null,
    val status: Int? = 1,
)
