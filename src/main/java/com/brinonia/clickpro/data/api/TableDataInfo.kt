/*
 * One page of rows plus total count, status code and message.
 */
package com.brinonia.clickpro.data.api

data class TableDataInfo<T>(
    val total: Long = 0,
    val rows: List<T> = emptyList(),
    val code: Int = 0,
    val msg: String? = null,
) {
    val isSuccess: Boolean get() = code == 200
}
